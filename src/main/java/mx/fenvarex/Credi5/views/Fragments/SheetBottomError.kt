/*
 * Shows a bottom sheet with a message, title, icon and one or two buttons, set from constructor
 * values that are copied into private fields. onViewCreated binds the layout's views and applies
 * those fields. onClick tells the delegate which button was pressed, then closes the sheet. Only
 * the message text is also stored in the fragment arguments: init writes it and onCreate reads it
 * back.
 */
package mx.fenvarex.Credi5.views.Fragments

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import mx.fenvarex.Credi5.R

/**
 * Bottom sheet that shows a message with an accept button and an optional cancel button. Each
 * press is reported to the delegate with the identifier, so one delegate can tell several sheets
 * apart. Empty texts and a -1 image keep what the layout already shows. A sheet the system
 * rebuilds after a rotation keeps its text, from the arguments, but has no delegate.
 */
class SheetBottomError(currentText: String = "", delegate:ISheetBottomDelegate? = null, identifier: String = "", withCancel:Boolean = false, textAccept:String = "", textCancel:String = "", image: Int = -1, title:String = "") : BottomSheetDialogFragment(),
    View.OnClickListener {
    /**
     * These start from the constructor values; only _curText is later replaced, in onCreate, from
     * the arguments.
     */
    private var _curText: String = currentText
    private var _withCancel: Boolean = withCancel
    private var _textCancel: String =  textCancel
    private var _textAccept: String = textAccept
    private var _identifier: String = identifier
    private var _image: Int = image
    private var _title: String = title
    private var _delegate: ISheetBottomDelegate? = delegate

    private var buttonAccept: Button? = null
    private var buttonReject: Button? = null

    var textNotificationMessage: TextView? = null
    private lateinit var imgIcon: ImageView
    private lateinit var textTitle: TextView

    /**
     * Only the message is stored here, so a sheet the system rebuilds falls back to the defaults:
     * no cancel button, and the layout's own title, icon and button texts.
     */
    init {
        arguments = Bundle().apply { putString("text", currentText) }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The field's current value is the fallback, so the constructor text is kept if the
        // arguments lack the key.
        _curText = requireArguments().getString("text", _curText)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_sheet_bottom_error, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        this.textNotificationMessage = view.findViewById(R.id.bodyNotificationError)
        this.buttonAccept = view.findViewById(R.id.btnAcceptError)
        this.buttonReject = view.findViewById(R.id.btnRejectError)
        this.imgIcon = view.findViewById(R.id.imgError)
        this.textTitle = view.findViewById(R.id.titleNotificationError)
        this.buttonAccept?.setOnClickListener(this)
        this.buttonReject?.setOnClickListener(this)

        this.textNotificationMessage?.text = _curText
        // GONE rather than INVISIBLE, so a hidden cancel button takes no space in the layout.
        this.buttonReject?.visibility = if(_withCancel) View.VISIBLE else View.GONE
        // With no label given, the button's current text is written back; for example, _textAccept
        // = "" leaves the layout's label in place.
        this.buttonAccept?.text = if(_textAccept.isNotEmpty()) _textAccept else this.buttonAccept?.text.toString()
        this.buttonReject?.text = if(_textCancel.isNotEmpty()) _textCancel else this.buttonReject?.text.toString()
        if(_image != -1){
            this.imgIcon.setImageResource(_image)
        }
        if(_title.toString().isNotEmpty()){
            this.textTitle.text = _title
        }


        // Back presses and outside taps are meant not to close the sheet, so it closes through
        // onClick.
        dialog?.setCancelable(false)

        super.onViewCreated(view, savedInstanceState)

    }

    /**
     * The two ids are checked separately, and dismiss runs for any non-null view, so a click
     * closes the sheet even when there is no delegate.
     */
    override fun onClick(p0: View?) {
        p0?.let {
            if(it.id == buttonAccept?.id){
                _delegate?.onClickedOk(_identifier)
            }
            if(it.id == buttonReject?.id){
                _delegate?.onClickedCancel(_identifier)
            }
            dismiss()
        }
    }

    fun DisplayErrorFragment(fgManager: FragmentManager, errorMessage: String, errorTitle: String){
    }
}
