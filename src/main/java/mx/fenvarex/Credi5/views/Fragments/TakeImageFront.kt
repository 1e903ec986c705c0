/*
 * Runs the front-image capture screen. After inflation it binds four confirmation checkboxes, two
 * buttons and the inherited imageView, then calls dispatchTakePictureIntent(1) at once. Retry
 * repeats that call. The continue button moves to howtoTakeImageBack only when every box is ticked
 * and imageView holds a drawable; otherwise a SheetBottomError says what is missing. The
 * IImageDetector callbacks give a second route: a failure opens an error sheet, and a success
 * navigates to the same destination.
 */
package mx.fenvarex.Credi5.views.Fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mx.fenvarex.Credi5.R

class TakeImageFront : XFragmentWithImage("TakeImageFront"), View.OnClickListener, ISheetBottomDelegate, IImageDetector {

    //MARK: - Declarations
    private lateinit var btnRetryTakeImage : Button
    private lateinit var btnHowtoTakeImageBack : Button
    private lateinit var checkImageGlares: CheckBox
    private lateinit var checkImageInBounds: CheckBox
    private lateinit var checkImageIsVisible: CheckBox
    private lateinit var checkTextReadable : CheckBox

    //MARK: - Core Events
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_take_image_front, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupView must run first, because setupListeners and onClick dereference the lateinit
        // buttons, and the picture request should start only once imageView is assigned.
        setupView(view=view)
        setupListeners()
        dispatchTakePictureIntent(1)
    }
    //MARK: - Utils
    private fun setupView(view:View) {
        btnHowtoTakeImageBack = view.findViewById(R.id.btnHTakeImage)
        btnRetryTakeImage = view.findViewById(R.id.btnRetryTakeImage)
        checkImageGlares = view.findViewById(R.id.chkGlares)
        checkImageInBounds = view.findViewById(R.id.chkInBounds)
        checkImageIsVisible = view.findViewById(R.id.chkIdentityActive)
        checkTextReadable = view.findViewById(R.id.chkTextReadeable)
        // imageView is inherited, not declared here; onClick reads its drawable to decide whether
        // an image exists.
        imageView = view.findViewById(R.id.imgOcr)
    }
    private fun setupListeners() {
        btnHowtoTakeImageBack.setOnClickListener(this)
        btnRetryTakeImage.setOnClickListener(this)
    }
    override fun invalidImageDetected(message:String) {
        // Uses its own identifier and fragment tag, which differ from those of the checklist error
        // sheet in onClick.
        SheetBottomError(
            currentText = message,
            delegate = this,
            identifier = "k_invalid_image_taked"
        ).show(parentFragmentManager, "k_invalid_image_taked")
    }
    override fun imageTakedSuccess(message:String) {
        // Launching on Dispatchers.Main keeps navigate on the main thread whichever thread invokes
        // this callback; the message argument is ignored.
        CoroutineScope(Dispatchers.Main).launch {
            findNavController().navigate(R.id.howtoTakeImageBack)
        }
    }

    //MARK: - OnClickListener
    override fun onClick(clickedView: View?) {
        clickedView?.let { cView ->
            if(cView.id == btnRetryTakeImage.id) {
                dispatchTakePictureIntent(1)
            }
            if(cView.id == btnHowtoTakeImageBack.id) {
                if(checkImageGlares.isChecked) {
                    if(checkImageInBounds.isChecked) {
                        if(checkImageIsVisible.isChecked) {
                            // For example, three boxes ticked, text-readable unticked and an image
                            // present falls through to the check-all-options sheet. All four
                            // ticked with no drawable gives the image-required text instead,
                            // because a missing image takes priority in the message choice.
                            if(checkTextReadable.isChecked && imageView.drawable != null) {
                                findNavController().navigate(R.id.howtoTakeImageBack)
                                return
                            }
                        }
                    }
                }
                SheetBottomError(
                    currentText = if (imageView.drawable == null) {
                                    resources.getString(R.string.k_message_image_required)
                                } else {
                                    resources.getString(R.string.k_message_check_all_options)
                                },
                    delegate= this,
                    identifier = "k_message_check_all_options"
                ).show(parentFragmentManager, "k_message_check_all_options")
            }
        }
    }
}
