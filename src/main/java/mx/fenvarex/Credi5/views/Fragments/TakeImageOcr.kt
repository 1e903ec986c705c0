/*
 * Runs the final OCR capture screen. After inflation it binds four confirmation checkboxes, the
 * finish and retry buttons and the inherited imageView, then calls dispatchTakePictureIntent(1)
 * straight away. Retry repeats that call. Finish navigates to awaitForImageResults only when all
 * boxes are ticked and imageView has a drawable; otherwise it opens a SheetBottomError naming
 * either the missing image or the unticked options. No state is kept beyond the bound views, so
 * each click reads the current UI.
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

class TakeImageOcr : XFragmentWithImage("TakeImageOcr"), View.OnClickListener, ISheetBottomDelegate, IImageDetector {
    //MARK: - Declarations
    private lateinit var btnEndTakeImage : Button
    private lateinit var btnRetryTakeImage : Button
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
        return inflater.inflate(R.layout.fragment_take_image_ocr, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding comes before listeners because setupListeners reads the lateinit buttons, and
        // dispatchTakePictureIntent runs last, after imageView is assigned.
        setupView(view = view)
        setupListeners()
        dispatchTakePictureIntent(1)
    }
    //MARK: - Utils
    private fun setupView(view:View) {
        checkImageGlares = view.findViewById(R.id.chkGlares)
        checkImageInBounds = view.findViewById(R.id.chkInBounds)
        checkImageIsVisible = view.findViewById(R.id.chkIdentityActive)
        checkTextReadable = view.findViewById(R.id.chkTextReadeable)
        btnEndTakeImage = view.findViewById(R.id.btnEndTakeImages)
        btnRetryTakeImage = view.findViewById(R.id.btnRetryTakeImage)
        // imageView belongs to the base class; onClick treats a null drawable as no image taken
        // yet.
        imageView = view.findViewById(R.id.imgOcr)
    }
    private fun setupListeners() {
        btnEndTakeImage.setOnClickListener(this)
        btnRetryTakeImage.setOnClickListener(this)
    }
    //MARK: - OnClickListener
    override fun onClick(clickedView: View?) {
        clickedView?.let { cView ->
            if(cView.id == btnEndTakeImage.id) {
                if(checkImageGlares.isChecked) {
                    if(checkImageInBounds.isChecked) {
                        if(checkImageIsVisible.isChecked) {
                            // Every condition must hold. For example, all four boxes ticked but
                            // imageView empty skips navigation and reaches the sheet with the
                            // image-required text.
                            if(checkTextReadable.isChecked && imageView.drawable != null) {
                                findNavController().navigate(R.id.awaitForImageResults)
                                return
                            }
                        }
                    }
                }
                SheetBottomError(
                    currentText = if(imageView.drawable == null ) {
                                        resources.getString(R.string.k_message_image_required)
                                    } else {
                                        resources.getString(R.string.k_message_check_all_options)
                                    },
                    delegate = this,
                    identifier = "k_message_check_all_options"
                ).show(parentFragmentManager, "k_message_check_all_options")
                // Stops here so the retry comparison below is skipped once the finish button has
                // been handled.
                return
            }
            if(cView.id == btnRetryTakeImage.id) {
                dispatchTakePictureIntent(1)
            }
        }
    }
}
