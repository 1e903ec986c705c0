/*
 * A compound input field that inflates a title, an EditText, a character counter and an optional
 * extra message, and configures them from C5UIEditText styled attributes. It registers itself as
 * the EditText's key listener and text watcher. Each keystroke and text change refreshes the
 * "Caracteres:" counter, and every callback except afterTextChanged also sends the current text to
 * the optional delegate. Callers reach the inner EditText through getText and set the title, text
 * or extra message through the setters.
 */
package mx.fenvarex.Credi5.views.Components

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import mx.fenvarex.Credi5.R

@SuppressLint("SetTextI18n")
class C5UIEditText(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), View.OnKeyListener, TextWatcher {

    var delegate : OnTextChanged? = null
    private val titleText: TextView
    private val editText: EditText
    private val textCount: TextView
    private var extraText: TextView
    private val maxLength : Int
    private val minLength : Int
    private var requiredChars : Int
    fun getText(): EditText{
        return editText
    }
    /**
     * Shows the extra message. A color of "0" keeps the current color; any other value goes to
     * Color.parseColor, which throws IllegalArgumentException on a string it cannot parse.
     */
    fun setExtraText(text: String, color: String){
        extraText.text = text
        extraText.visibility = View.VISIBLE
        if(color != "0") extraText.setTextColor(Color.parseColor(color))
    }

    fun setText(text: String){
        editText.setText(text)
    }

    fun setTitle(title: String){
        titleText.text = title
    }

    fun setTitleWithText(title: String, text: String){
        editText.setText(text)
        titleText.text = title
    }

    init {
        val layoutMain = LayoutInflater.from(context).inflate(R.layout.c5ui_edit_text_layout, this, true)
        titleText = layoutMain.findViewById(R.id.titleText)
        editText = layoutMain.findViewById(R.id.textValue)
        textCount = layoutMain.findViewById(R.id.textCount)
        extraText = layoutMain.findViewById(R.id.textExtra)

        // Attributes are read by index into the C5UIEditText styleable: 0 hint, 1 max length, 2
        // min length, 3 required chars, 4 counter visibility, 6 text, 7 title, 8 input type.
        val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.C5UIEditText)
        maxLength = styledAttributes.getInteger(1,128);
        minLength = styledAttributes.getInteger(2,64);
        // INVISIBLE, unlike GONE, keeps the counter's space in the layout.
        textCount.visibility = if (styledAttributes.getBoolean(4,true)) View.VISIBLE else View.INVISIBLE;
        requiredChars = styledAttributes.getInteger(3,128);
        // The LengthFilter cuts any typed or pasted text at maxLength, which is 128 by default.
        editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
        editText.setText(styledAttributes.getString(6));
        titleText.text = styledAttributes.getString(7);
        styledAttributes.getBoolean(4,true)
        editText.hint = styledAttributes.getString(0);
        // Plain text unless attribute 8 below gives a numeric input type.
        editText.inputType = InputType.TYPE_CLASS_TEXT;
        editText.filters
        editText.setOnKeyListener(this);
        try {
            // Attribute 8 must be an integer string. If it is missing, !! throws; if it is not
            // numeric, toInt throws. Either way the exception is logged and the plain-text type
            // stays, and finally recycles the TypedArray in every case.
            editText.inputType = styledAttributes.getString(8)!!.toInt()
        }catch (e:Exception){
            Log.d("error:",e.message.toString())
        } finally {
            styledAttributes.recycle()
        }
        editText.addTextChangedListener(this)
    }

    /**
     * Returning true consumes the key. Once the text holds maxLength characters (128 by default),
     * every key except delete and enter is dropped. Otherwise the counter and delegate are updated
     * and the key goes on to the EditText.
     */
    override fun onKey(p0: View?, keyCode: Int, event: KeyEvent?): Boolean {
        val editText = p0 as EditText

        if(editText.length() >= maxLength && event?.keyCode != KeyEvent.KEYCODE_DEL && event?.keyCode != KeyEvent.KEYCODE_ENTER) return true

        textCount.text = "Caracteres: " + editText.text.toString().length

        delegate?.valueChanged(this,this.editText.text.toString())
        return false;
    }

    /**
     * This runs before the edit is applied, so the counter and the delegate see the old text.
     * onTextChanged then sends the new text, so a single edit can reach the delegate more than
     * once.
     */
    override fun beforeTextChanged(p0: CharSequence, start: Int, count: Int, after: Int) {
        textCount.text = "Caracteres: " + editText.text.toString().length

        delegate?.valueChanged(this,this.editText.text.toString())
    }


    /**
     * Refreshes only the counter; the delegate is not called here.
     */
    override fun afterTextChanged(p0: Editable) {
        textCount.text = "Caracteres: " + editText.text.toString().length
    }

    override fun onTextChanged(p0: CharSequence, start: Int, before: Int, count: Int) {
        textCount.text = "Caracteres: " + editText.text.toString().length

        delegate?.valueChanged(this,this.editText.text.toString())
    }

}
