package mx.fenvarex.Credi5.views.Fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.navigation.fragment.findNavController
import mx.fenvarex.Credi5.R

//Fragmento que enseña al usuario como tomar la foto del TI de INE
// The other guides (back, selfie, OCR) show the same screen and lead to their own capture step.
open class HowtoTakeImageFront(private val captureStep: Int = R.id.takeImageFront) : XFragmentWithImage("TakeImageFront"),
    View.OnClickListener {

    // View
    private lateinit var buttonStartTakeImage: Button


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_howto_take_image_front, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupView must run first, since setupListeners uses the button it assigns.
        setupView(view)
        setupListeners()
    }

    private fun setupView(view: View) {
        buttonStartTakeImage = view.findViewById(R.id.btnTakeImage)
        imageView = view.findViewById(R.id.imgFrontIneHow)
    }

    private fun setupListeners() {
        buttonStartTakeImage.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
      // A null view or any other id is ignored. Only the start button navigates to the capture
      // screen.
      when (v?.id) {
           buttonStartTakeImage.id -> findNavController().navigate(captureStep)
           else -> {

           }
       }
    }


}
