/*
 * Shows the bank account a client should transfer a payment to. setupView builds a BankPresenter
 * for the application user and asks it for that user's account. The answer comes back through
 * OnBankAccountGetted, which fills the fields, or through OnErrorWhenTryGetBankInfo, which shows a
 * toast.
 */
package mx.fenvarex.Credi5.views.Activitys

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import mx.fenvarex.Credi5.R
import mx.fenvarex.Credi5.model.entitys.BankInfo
import mx.fenvarex.Credi5.presenter.BankPresenter
import mx.fenvarex.Credi5.presenter.IBankView
import mx.fenvarex.Credi5.presenter.interfaces.IBankInterface
import mx.fenvarex.Credi5.views.Components.C5UIEditText
import mx.fenvarex.Credi5.views.Fragments.XSAppCompactActivity

class PaymentWithTransfer : XSAppCompactActivity(), IBankView, View.OnClickListener{
    private lateinit var _textAccountHolder:TextView
    private lateinit var _bankTextcode:C5UIEditText
    private lateinit var _bankPresenter:IBankInterface
    private lateinit var _backButton:ImageButton
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_with_transfer)
        setupView()
    }


    override fun setupView()
    {
        super.setupView()
        _bankPresenter = BankPresenter(this, this, getApplicationUser())
        _bankTextcode = findViewById(R.id.textBankTransfer)
        _textAccountHolder = findViewById(R.id.textAccountInfo)
        _backButton = findViewById(R.id.backButtonCards)
        _bankPresenter.RequestBankAccountForClient(getApplicationUser())
        // It is called here rather than from onCreate, after _backButton has been looked up,
        // because using the lateinit field any earlier would throw.
        setupListeners()
    }

    override fun setupListeners()
    {
        super.setupListeners()
        _backButton.setOnClickListener(this)
    }
    override fun OnBankAccountGetted(bankInfo: BankInfo)
    {
        // The account number is shown through toString, and the bank name goes into the
        // account-info text view.
        _bankTextcode.setText(bankInfo.accontNumber.toString())
        _textAccountHolder.setText(bankInfo.bank_name)
    }

    override fun OnErrorWhenTryGetBankInfo(error: String) {
        // The presenter's error text is shown as it is, in a long toast.
        Toast.makeText(this, error, Toast.LENGTH_LONG).show()
    }

    /**
     * Only the back button is registered, so any click closes the screen.
     */
    override fun onClick(v: View?) {
        this.finish()
    }
}
