/*
 * Runs the selfie capture screen. Once the view exists it binds four confirmation checkboxes, a
 * continue button, a retake button and the inherited imageView, and at once calls
 * dispatchTakePictureIntent(1). The retake button repeats that call. The continue button moves to
 * howtoTakeImageOcr only when every checkbox is checked and imageView shows a drawable; any gap
 * opens a SheetBottomError whose text says whether the image or the checklist is missing.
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

class TakeImageSelfie : XFragmentWithImage("TakeImageSelfie"), View.OnClickListener, ISheetBottomDelegate, IImageDetector {
    //MARK: - Declarations
    private lateinit var checkImageGlares: CheckBox
    private lateinit var checkImageInBounds: CheckBox
    private lateinit var checkImageIsVisible: CheckBox
    private lateinit var checkTextReadable : CheckBox
    private lateinit var btnHowToTakeImageOcr : Button
    /**
     * Bound to the view with id btnRetryTakeImage, so tapping it requests a new picture rather
     * than continuing.
     */
    private lateinit var btnTakeImageSelfie : Button

    //MARK: - Core Events
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_take_image_selfie, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: views are bound before listeners reference the lateinit buttons, and the
        // picture request starts only after imageView is set.
        setupView(view)
        setupListeners()
        dispatchTakePictureIntent(1)
    }

    //MARK: - Utils
    private fun setupView(view:View) {
        checkImageGlares = view.findViewById(R.id.chkGlares)
        checkImageInBounds = view.findViewById(R.id.chkInBounds)
        checkImageIsVisible = view.findViewById(R.id.chkIdentityActive)
        checkTextReadable = view.findViewById(R.id.chkTextReadeable)
        btnHowToTakeImageOcr = view.findViewById(R.id.btnHowToTakeOcr)
        btnTakeImageSelfie = view.findViewById(R.id.btnRetryTakeImage)
        imageView = view.findViewById(R.id.imgOcr)
    }
    private fun setupListeners() {
        btnHowToTakeImageOcr.setOnClickListener(this)
        btnTakeImageSelfie.setOnClickListener(this)
    }

    //MARK: - OnClickListener
    override fun onClick(clickedView: View?) {
        clickedView?.let { cView ->
            if(cView.id == btnHowToTakeImageOcr.id) {
                if(checkImageGlares.isChecked) {
                    if(checkImageInBounds.isChecked) {
                        if(checkImageIsVisible.isChecked) {
                            // For example, with glares, bounds and visibility ticked,
                            // text-readable unticked and an image present, the chain fails at this
                            // test and the check-all-options text is shown.
                            if(checkTextReadable.isChecked && imageView.drawable != null) {
                                findNavController().navigate(R.id.howtoTakeImageOcr)
                                return
                            }
                        }
                    }
                }
                SheetBottomError(
                    currentText = if(imageView.drawable == null){
                                    resources.getString(R.string.k_message_image_required)
                                } else {
                                    resources.getString(R.string.k_message_check_all_options)
                                },
                    delegate = this,
                    identifier = "k_message_check_all_options"
                ).show(parentFragmentManager, "k_message_check_all_options")
                // Returning prevents the retake comparison below from also running for this click.
                return
            }
            if(cView.id == btnTakeImageSelfie.id) {
                dispatchTakePictureIntent(1)
            }
        }
    }
}
