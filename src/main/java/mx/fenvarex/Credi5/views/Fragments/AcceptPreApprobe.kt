/*
 * Fragment showing fragment_accept_pre_approbe, whose single button navigates to the
 * preApprobedAmount destination. setupView caches the button and setupListeners registers this
 * fragment as its click listener. setupView must therefore run before setupListeners, or the
 * lateinit access throws.
 */
package mx.fenvarex.Credi5.views.Fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.navigation.fragment.findNavController
import mx.fenvarex.Credi5.R

class AcceptPreApprobe : XSFragment(), View.OnClickListener {

    private lateinit var buttonContinue: Button


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_accept_pre_approbe, container, false)
    }

    override fun setupView(view: View) {
        buttonContinue = view.findViewById(R.id.buttonRequest)
    }

    override fun setupListeners() {
        buttonContinue.setOnClickListener(this)
    }

    override fun onClick(clicked: View?) {
        // A null view is ignored; otherwise the id picks the action, and unmatched ids do nothing.
        if (clicked == null) return
        when (clicked.id) {
            buttonContinue.id -> {
                findNavController().navigate(R.id.preApprobedAmount)
            }
        }

    }
}
