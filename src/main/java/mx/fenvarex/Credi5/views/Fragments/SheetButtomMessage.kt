/*
 * Shows a bottom sheet where the user types a code and then confirms or cancels, reporting each
 * press to a delegate under an identifier. The identifier is kept in the fragment arguments, and
 * the delegate falls back to the host activity, so a rebuilt sheet still reports. Pressing a
 * button never closes the sheet. On confirm the delegate receives the sheet itself and handles
 * lock, unlock and dismissal.
 */
package mx.fenvarex.Credi5.views.Fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import mx.fenvarex.Credi5.R

class SheetButtomMessage(delegate:ISheetButtomDelegateWithMessage? = null, identifier: String = "") : BottomSheetDialogFragment(),
    View.OnClickListener {
    private var _identifier: String = identifier

    /**
     * If no delegate was passed, this is null until onCreate. It stays null when the activity does
     * not implement the interface, and then every click does nothing.
     */
    private var _delegate: ISheetButtomDelegateWithMessage? = delegate

    private var buttonAccept: Button? = null
    private var buttonReject: Button? = null
    private var buttonUpdate: Button? = null

    var textCode: EditText? = null
    lateinit var inProgress: ProgressBar

    init {
        arguments = Bundle().apply { putString("identifier", identifier) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet the system rebuilds after a rotation answers its host, under the same identifier.
        _identifier = requireArguments().getString("identifier", _identifier)
        if (_delegate == null) _delegate = activity as? ISheetButtomDelegateWithMessage
    }

    /**
     * Shows the progress bar and disables the code field and both buttons. It must be called only
     * after onViewCreated, because inProgress is lateinit and throws before it is set.
     */
    fun lock(){
        inProgress.visibility = View.VISIBLE
        textCode?.isEnabled = false
        buttonAccept?.isEnabled = false
        buttonReject?.isEnabled = false
    }

    fun unlock(){
        // INVISIBLE keeps the progress bar's space, so the layout does not shift between lock and
        // unlock.
        inProgress.visibility = View.INVISIBLE
        textCode?.isEnabled = true
        buttonAccept?.isEnabled = true
        buttonReject?.isEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.receive_sms_code, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        this.buttonAccept = view.findViewById(R.id.btnCheckSms)
        this.buttonReject = view.findViewById(R.id.btnCancelSms)

        this.textCode = view.findViewById(R.id.codeResetPassword)
        this.inProgress = view.findViewById(R.id.progressMessage)

        this.buttonAccept?.setOnClickListener(this)
        this.buttonReject?.setOnClickListener(this)

        dialog?.setCancelable(false)

        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Unlike lock, this handler never changes the enabled state or dismisses; those are left to
     * the delegate.
     */
    override fun onClick(p0: View?) {
        p0?.let {
            if(it.id == buttonAccept?.id){
                // Passes the typed text as it is, untrimmed, along with the sheet itself, so the
                // delegate can call lock, unlock or dismiss on it.
                _delegate?.onClickedOk(_identifier, textCode!!.text.toString(), this)
            }
            if(it.id == buttonReject?.id){
                _delegate?.onClickedCancel(_identifier)
            }

            if(it.id == buttonUpdate?.id){
                _delegate?.onClickedUpdate(_identifier)
            }
        }
    }
}
