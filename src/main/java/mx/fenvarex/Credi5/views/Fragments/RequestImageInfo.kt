/*
 * Is the intro screen before image capture, with one start button. Each tap reads "veridocState"
 * from the host activity's intent and uses the Navigation component to go to the OCR instructions
 * or the front-image instructions. Views are bound before listeners are attached, because
 * setupListeners uses the lateinit button.
 */
package mx.fenvarex.Credi5.views.Fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import kotlin.jvm.JvmStatic

import mx.fenvarex.Credi5.R

/**
 * A simple [Fragment] subclass.
 * Use the [RequestImageInfo.newInstance] factory method to
 * create an instance of this fragment.
 */
class RequestImageInfo : Fragment(), View.OnClickListener {

    private lateinit var buttonStart: Button
    /**
     * Refreshed from the host activity's extras on every click rather than cached.
     */
    private var param3: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_request_image_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupView(view)
        setupListeners()
    }

    private fun setupListeners() {
        buttonStart.setOnClickListener(this)
    }

    private fun setupView(view: View) {
        buttonStart = view.findViewById(R.id.btnStartImages)
    }


    override fun onClick(view: View?) {

        val extras = requireActivity().intent.extras
        // Bundle.getInt returns 0 when the key is absent, so param3 is null only when the intent
        // has no extras at all.
        param3 = extras?.getInt("veridocState")

        view?.let {
            when(view.id) {
                buttonStart.id -> {

                    // Only state 6 leads to the OCR instructions. For example, 0, 3 or null all go
                    // to howtoTakeImageFront.
                    if(param3 != null && param3 == 6) {
                        findNavController().navigate(R.id.howtoTakeImageOcr)
                    }
                    else {
                        findNavController().navigate(R.id.howtoTakeImageFront)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment.
         */
        @JvmStatic
        fun newInstance() =
            RequestImageInfo().apply {
                arguments = Bundle()
            }
    }
}
