/*
 * Shows a summary of a credit whose amount and term come from shared preferences, and submits the
 * credit request. setupView binds the widgets and setupListeners wires the button and checkboxes.
 * onViewCreated then fills in the amount, the days and a total at 2% per day. The finish button is
 * enabled only while all three checkboxes are ticked; pressing it shows a progress dialog and
 * sends the credit through the presenter. Presenter callbacks close the dialog and open a bottom
 * sheet, and onClickedOk uses that sheet's identifier to either navigate onward or close the
 * activity.
 */
package mx.fenvarex.Credi5.views.Fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import com.fc5.credi5.model.entitys.Credit
import com.fc5.credi5.model.entitys.CreditFactory
import com.fc5.credi5.views.Activitys.interfaces.CreditView
import com.fc5.credi5.views.Dialogs.InProgressDialog
import java.text.NumberFormat
import mx.fenvarex.Credi5.R
import mx.fenvarex.Credi5.model.Repository.Local.IPreferencesManager
import mx.fenvarex.Credi5.model.Repository.Local.SharedPreferencesManager
import mx.fenvarex.Credi5.presenter.CreditPresenterImpl
import mx.fenvarex.Credi5.presenter.interfaces.CreditPresenter

class DetailsAprrobedCredit : XSFragment(), View.OnClickListener, CreditView,
    ISheetBottomDelegate, IPreferencesManager<String> {

    private lateinit var textTotalAmount: TextView
    private lateinit var textPaymentDate: TextView
    private lateinit var textNumberOfDaysForLoan: TextView
    private lateinit var btnFinishRequest: Button
    private lateinit var checkedAcceptNotification: CheckBox
    private lateinit var checkedAcceptCreditInfo: CheckBox
    private lateinit var checkedCreditForMe: CheckBox
    private lateinit var textAmountPreApprobed: TextView
    private lateinit var dairyTaxAmount: TextView
    private lateinit var amountSelected: String
    private lateinit var inProgressDialog: InProgressDialog
    /**
     * Assigned in onViewCreated and read again in onClick, so it must be set before the finish
     * button is pressed.
     */
    private lateinit var shPreferences: SharedPreferencesManager<String>
    private var creditPresenter: CreditPresenter? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_details_aprrobed_credit, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        shPreferences = SharedPreferencesManager(requireContext(), this)
        // Both preference values are stored as strings and parsed with toInt here and again in
        // onClick, so a non-numeric value throws NumberFormatException.
        val diasSelected = shPreferences.GetPreferenceSync("selected_days").toInt()
        amountSelected = shPreferences.GetPreferenceSync("selected_amount_credit")
        creditPresenter = CreditPresenterImpl(this, requireContext())
        // Writes to the widgets bound in setupView, so setupView must already have run or the
        // lateinit access throws.
        textAmountPreApprobed.text = "$${NumberFormat.getInstance().format(amountSelected.toInt())}"
        textNumberOfDaysForLoan.text = "${diasSelected} días"
        // 2% daily interest, truncated per day before multiplying by the number of days
        val calculatedTotal = amountSelected.toInt() + (amountSelected.toInt() * 0.02).toInt() * diasSelected
        // Example: an amount of 1234 for 10 days gives 1234 × 0.02 = 24.68, which truncates to 24;
        // times 10 is 240, so the total shown is 1474.
        textTotalAmount.text = "$${NumberFormat.getInstance().format(calculatedTotal)}"
        dairyTaxAmount.text = "2%"
    }

    override fun setupView(view: View) {
        super.setupView(view)
        creditPresenter = CreditPresenterImpl(this, requireContext())
        checkedAcceptNotification = view.findViewById(R.id.check_send_notification)
        checkedAcceptCreditInfo = view.findViewById(R.id.check_send_credit_info)
        textAmountPreApprobed = view.findViewById(R.id.amount_selected)
        textNumberOfDaysForLoan = view.findViewById(R.id.total_days_selected)
        textTotalAmount = view.findViewById(R.id.total_amount_selected)
        dairyTaxAmount = view.findViewById(R.id.tax_rate_selected)
        btnFinishRequest = view.findViewById(R.id.btnFinishRequest)
        textPaymentDate = view.findViewById(R.id.textPaymentDate)
        checkedCreditForMe = view.findViewById(R.id.chkCreditForMe)
        textPaymentDate.text = "Fecha ${getCurrentCredit().end_date}"
        // The date text is filled in from the current credit, but the view is hidden straight
        // after.
        textPaymentDate.visibility = View.INVISIBLE
        inProgressDialog = InProgressDialog()
    }

    override fun setupListeners() {
        super.setupListeners()
        btnFinishRequest.setOnClickListener(this)
        checkedAcceptCreditInfo.setOnClickListener(this)
        checkedAcceptNotification.setOnClickListener(this)
        checkedCreditForMe.setOnClickListener(this)
    }

    /**
     * These identifiers match the tags given to the sheets in OnCreditInfoGetted and
     * OnErrorDisplayCredit; any other identifier does nothing.
     */
    override fun onClickedOk(identifier: String) {
        if(identifier == "k_message_sucess_credit"){
            requireActivity().intent.putExtra("amount", "$${amountSelected}")
            // Each date is cut to the first ten characters of its string form, so that string must
            // be at least ten characters long or substring throws.
            requireActivity().intent.putExtra("startdate", "Solicitado: ${getCurrentCredit().start_date.toString().substring(0,10)}")
            requireActivity().intent.putExtra("enddate", "Fecha limite de pago: ${getCurrentCredit().end_date.toString().substring(0,10)}")
            findNavController().navigate(R.id.awaitForApprobe)
        }
        if(identifier == "k_error_create_credit"){
            requireActivity().finish()
        }
    }

    override fun OnCreditInfoGetted(credit: Credit?) {
        // A null credit throws here, before the progress dialog is closed.
        setCurrentCredit(credit!!)
        inProgressDialog.DestroyDialog(requireActivity())
        SheetBottomError(resources.getString(R.string.k_message_sucess_credit), this, "k_message_sucess_credit").show(parentFragmentManager, "k_message_sucess_credit")
    }

    override fun OnDisplayRequestCredit(lstRequestCredit: List<Credit>?) {
        // The reported list is not shown; it only triggers a fetch of the pending credit for the
        // current user.
        creditPresenter?.GetCreditPend(getApplicationUser())
    }

    override fun OnCreditNotFound() {
        // Only closes the dialog; no sheet is shown, so the screen stays as it was.
        inProgressDialog.DestroyDialog(requireActivity())
    }

    override fun OnErrorDisplayCredit(msgError: String?) {
        inProgressDialog.DestroyDialog(requireActivity())
        // The error tag makes onClickedOk finish the activity when the sheet is confirmed; a null
        // message throws.
        SheetBottomError(msgError!!, this, "k_error_create_credit").show(parentFragmentManager, "k_error_create_credit")
    }

    override fun onClick(view: View?) {
        view?.let {
            if(it.id == btnFinishRequest.id){
                // The dialog stays up until OnCreditInfoGetted, OnCreditNotFound or
                // OnErrorDisplayCredit destroys it.
                inProgressDialog.DisplayProgressDialog(requireActivity(), resources.getString(R.string.await_moment), resources.getString(R.string.credit_request_inprogress), null, 0)
                val user = getApplicationUser()
                user.deviceId = "XXXXXXXXXXXXXXXX"
                setCurrentUser(user)
                // The credit carries the amount and the days chosen on the previous screens.
                val days = shPreferences.GetPreferenceSync("selected_days").toInt()
                creditPresenter?.RequestCredit(getApplicationUser(), CreditFactory.makeCreditInstance(user).apply {
                    // amount and requested_amount get the same value, and days, ndays and
                    // requested_days all get the day count read from preferences.
                    amount = amountSelected.toDouble(); requested_amount = amount; this.days = days; ndays = days; requested_days = days
                })
            }
            if(it.id == checkedAcceptCreditInfo.id || it.id == checkedCreditForMe.id || it.id == checkedAcceptNotification.id){
                // Checked again on every checkbox click, so unticking any one of the three
                // disables the button again.
                val enabledState = checkedAcceptCreditInfo.isChecked && checkedAcceptNotification.isChecked && checkedCreditForMe.isChecked
                btnFinishRequest.isEnabled = enabledState
            }
        }
    }


}
