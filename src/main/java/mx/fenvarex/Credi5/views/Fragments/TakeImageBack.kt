/*
 * Shows a picture in the inherited imageView next to four checkboxes, and calls the inherited
 * dispatchTakePictureIntent(1) as soon as its view exists. The btnHowToTakeSelfie button moves on
 * to the howtoTakeImageSelfie destination only when all four boxes are ticked and imageView has a
 * drawable. Otherwise it opens a SheetBottomError that gives the reason, with this fragment as its
 * delegate. The retry button repeats the same inherited picture call.
 */
package mx.fenvarex.Credi5.views.Fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import androidx.navigation.fragment.findNavController
import mx.fenvarex.Credi5.R

class TakeImageBack :
    XFragmentWithImage("TakeImageBack"), View.OnClickListener, ISheetBottomDelegate, IImageDetector {

    private lateinit var btnRetryTakeImageBack : Button
    private lateinit var btnHowToTakeSelfie : Button
    private lateinit var checkImageIsVisible : CheckBox
    private lateinit var checkImageGlares : CheckBox
    private lateinit var checkImageInBounds : CheckBox
    private lateinit var checkTextReadable : CheckBox

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_take_image_back, container, false)
    }

    /**
     * setupView must run before setupListeners and any click, since both use the lateinit fields
     * it fills. The picture call comes last, after imageView is set, and it runs again each time
     * the view is recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView(view)
        setupListeners()
        super.dispatchTakePictureIntent(1)
    }

    private fun setupView(view : View) {
        this.btnHowToTakeSelfie = view.findViewById(R.id.btnHowToTakeSelfie)
        this.btnRetryTakeImageBack = view.findViewById(R.id.btnRetryTakeImage)
        this.checkImageGlares = view.findViewById(R.id.chkGlares)
        this.checkImageInBounds = view.findViewById(R.id.chkInBounds)
        this.checkImageIsVisible = view.findViewById(R.id.chkIdentityActive)
        this.checkTextReadable = view.findViewById(R.id.chkTextReadeable)
        super.imageView = view.findViewById(R.id.imgOcr)

    }

    private fun setupListeners() {
        this.btnHowToTakeSelfie.setOnClickListener(this)
        this.btnRetryTakeImageBack.setOnClickListener(this)
    }

    override fun onClick(button: View?) {
        button?.let {
            if(it.id == btnHowToTakeSelfie.id){
                // All five conditions are required; for example, four ticked boxes with no
                // drawable in imageView still fall to the else branch.
                if(
                    this.checkImageGlares.isChecked &&
                    this.checkImageInBounds.isChecked &&
                    this.checkImageIsVisible.isChecked &&
                    this.checkTextReadable.isChecked &&
                    this.imageView.drawable != null){
                    findNavController().navigate(R.id.howtoTakeImageSelfie)
                }else{
                    var message = resources.getString(R.string.k_message_check_all_options)
                    // A missing picture takes priority over unticked boxes: with no drawable, this
                    // message replaces the check-all one whatever the boxes say.
                    if(this.imageView.drawable == null) {
                        message = resources.getString(R.string.k_message_image_required)
                    }
                    // Both messages share one identifier, so the delegate's callbacks cannot tell
                    // which reason was shown.
                    SheetBottomError(message, this, "k_message_check_all_options")
                        .show(parentFragmentManager, "k_message_check_all_options" )
                }
                // Returning here means the retry check below is not evaluated for this click.
                return
            }
            if(it.id == btnRetryTakeImageBack.id){
                dispatchTakePictureIntent(1)
            }
        }
    }

}
