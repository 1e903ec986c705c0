/*
 * Collects the applicant's primary activity, total amount and work start date, then moves to the
 * next request step or to a view of an existing credit. On create, setupView binds the fields and
 * builds the presenter and nav controller. When a non-empty "amount" extra is present, it also
 * opens a progress dialog and asks the presenter for the pending credit, which answers through
 * OnCreditInfoGetted or OnCreditNotFound. Values for later screens are put on this activity's
 * intent before each navigate call, and failures are shown in a SheetBottomError sheet.
 */
package mx.fenvarex.Credi5.views.Activitys

import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.fc5.credi5.model.entitys.Credit
import com.fc5.credi5.model.entitys.CreditWrapper
import com.fc5.credi5.model.entitys.User
import com.fc5.credi5.views.Activitys.interfaces.CreditView
import com.fc5.credi5.views.Components.C5UIDropDown
import com.fc5.credi5.views.Components.IDropDownInterface
import com.fc5.credi5.views.Dialogs.InProgressDelegate
import com.fc5.credi5.views.Dialogs.InProgressDialog
import java.util.Locale
import mx.fenvarex.Credi5.R
import mx.fenvarex.Credi5.model.entitys.BlackListScore
import mx.fenvarex.Credi5.model.entitys.JobInfo
import mx.fenvarex.Credi5.presenter.CreditPresenterImpl
import mx.fenvarex.Credi5.presenter.IAnalyzerInterfacePresenterImpl
import mx.fenvarex.Credi5.presenter.interfaces.CreditPresenter
import mx.fenvarex.Credi5.presenter.interfaces.IAnalyzerInterfacePresenter
import mx.fenvarex.Credi5.views.Fragments.ISheetBottomDelegate
import mx.fenvarex.Credi5.views.Fragments.SheetBottomError
import mx.fenvarex.Credi5.views.Fragments.XSAppCompactActivity
import mx.fenvarex.Credi5.views.interfaces.IAnalyzerInterfaceView

class CreditRequestPre : 
    XSAppCompactActivity(),
    CreditView,
    IAnalyzerInterfaceView,
    IDropDownInterface,
    View.OnClickListener,
    InProgressDelegate,
    ISheetBottomDelegate
{

    private var buttonBack: TextView? = null
    private lateinit var primaryActivity: EditText
    private lateinit var totalAmount: EditText
    private lateinit var startDate: TextView
    private lateinit var nextButton: TextView

    // A single dialog instance is shared: setupView shows it, and both presenter callbacks close
    // it, including on the error path.
    private var inProgressDialog: InProgressDialog = InProgressDialog()

    // Presenter
    private lateinit var creditPresenter: CreditPresenter
    private lateinit var navController: NavController
    private var analyzer : IAnalyzerInterfacePresenter = IAnalyzerInterfacePresenterImpl(this)

    // Logs each touch position and returns true, marking every touch that reaches the activity as
    // handled.
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        Log.d("touch on -->", "x: ${event?.x} y: ${event?.y}")
        return true
    }

    // Override methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_credit_request_pre)

        // setupListeners uses nextButton, which setupView assigns, so this order must stay. An
        // exception in any step skips the remaining steps and is shown in a bottom sheet while the
        // activity stays open.
        try {
            makeUserWithExtras()
            setupView()
            setupListeners()
        } catch (ex: Exception) {
            SheetBottomError(ex.message.toString(), this, "k_create_request_pre").show(supportFragmentManager, "k_create_request_pre")
        }

    }

    override fun setupView() {
        super.setupView()
        nextButton = findViewById(R.id.btn_continue_job)
        primaryActivity = findViewById(R.id.PrimaryActivity)
        startDate = findViewById(R.id.start_date_job)
        totalAmount = findViewById(R.id.TotalAmountInHouse)

        // initialize the presenter for the credit
        creditPresenter = CreditPresenterImpl(this, this)

        // get the navigation controller for move on the diferents screens
        navController = findNavController(R.id.fragmentContainerViewRequest)

        // when an amount was passed, look up the pending credit
        val length = GetExtras()?.getString("amount")?.length

        // The lookup runs only when the "amount" extra exists and is non-empty: a missing extra
        // gives a null length, and an empty one gives zero.
        if (length != null) {
            if (GetExtras()?.getString("amount")?.length != 0) {
                inProgressDialog.DisplayProgressDialog(this, "Espere un momento", "Obteniendo información", this, 10)
                creditPresenter.GetCreditPend(getApplicationUser())
            }
        }
    }

    // Validates the form and navigates to requestCreditWithInfo. The amount is parsed before the
    // emptiness check, so an empty or non-numeric amount throws at once. Every failure, including
    // the exceptions thrown below, lands in the catch and shows one fixed message.
    fun saveDataToNextScreen() {
        try {
            val primaryActivityText = primaryActivity.text.toString()
            val amount = totalAmount.text.toString().toInt()
            val startDateText = startDate.text.toString()

            val job = JobInfo(primaryActivityText, amount, startDateText)

            // check all fields are fill
            if (primaryActivity.text.isNotEmpty() && totalAmount.text.isNotEmpty() && startDate.text.isNotEmpty()) {

                // The start date is accepted only at exactly ten characters; any other length is
                // rejected.
                if (startDate.text.length != 10) {
                    throw Exception("Revisar fecha de inicio de actividad laboral")
                }

                this.intent.putExtra("primaryActivity", job.primaryActivity)
                this.intent.putExtra("totalAmountInHouse", job.totalAmount)
                this.intent.putExtra("start_date", job.startDate)

                navController.navigate(R.id.requestCreditWithInfo)

            } else {
                throw Exception("Debe ingresar selecccionar si cuenta con un crédito o no")
            }
        } catch (ex: Exception) {
            SheetBottomError("Es necesario ingresar todos los campos", this, "k_check_job_info_date").show(supportFragmentManager, "k_add_for_what")
        }
    }

    // Stores the credit found by the presenter as the current credit. The amount becomes a
    // dollar-prefixed, two-decimal US-format string (1500 → "$1500.00"), and each date keeps only
    // its first ten characters. A date string shorter than ten characters throws, which closes the
    // dialog and shows the error sheet.
    override fun OnCreditInfoGetted(credit: Credit?) {
        this.setCurrentCredit(credit!!)
        try {
            this.intent.putExtra("amount", "$" + String.format(Locale.US, "%.2f", getCurrentCredit().current_amount.toDouble()))
            val sDate = getCurrentCredit().start_date.toString().substring(0, 10)
            this.intent.putExtra("startdate", "Solicitado: $sDate")

            val limitDate = getCurrentCredit().end_date.toString().substring(0, 10)
            this.intent.putExtra("enddate", "Fecha límite de pago: $limitDate")

            inProgressDialog.DestroyDialog(this)

            // Status "D" leads to the pending-amount detail screen; any other status leads to the
            // awaiting-approval screen.
            val isPend : Boolean = (credit.status == "D")
            if (isPend) {
                navController.navigate(R.id.detailAmountPending)
            } else {
                navController.navigate(R.id.awaitForApprobe)
            }
        } catch (ex: Exception) {
            inProgressDialog.DestroyDialog(this)
            SheetBottomError(ex.message.toString(), this, "k_message_error_show_credit").show(supportFragmentManager, "k_message_error_show_credit")
        }
    }

    // With no credit found, only the dialog is closed and the form stays on screen.
    override fun OnCreditNotFound() {
        inProgressDialog.DestroyDialog(this)
    }

    override fun setupListeners() {
        nextButton.setOnClickListener(this)
    }

    override fun onClick(button: View?) {
        when (button!!.id) {
            nextButton.id -> {
                this.saveDataToNextScreen()
            }
        }
    }

    override fun OnChangeItemSelected(c5UIDropDown: C5UIDropDown?, index: Int) {
    }

    // Left empty without calling super, so the system back button does not leave this screen.
    override fun onBackPressed() {
    }

    // This activity does nothing when the progress dialog reports its timeout.
    override fun timeoutExpired(message: String, timeout: Int) {

    }
}
