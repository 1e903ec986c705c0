/*
 * Is the job-information step of a credit request: it binds the primary activity, start date and
 * total amount fields. The continue button asks the host CreditRequestPre to save and move on, so
 * this fragment must live in that activity. Tapping the start date opens a DatePickerDialog whose
 * callback is this fragment's own invoke, which writes the date as yyyy/MM/dd. setupView must run
 * before setupListeners, since the listeners use the lateinit views.
 */
package mx.fenvarex.Credi5.views.Fragments

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlin.jvm.functions.Function4

import mx.fenvarex.Credi5.R
import mx.fenvarex.Credi5.views.Activitys.CreditRequestPre

class RequestCreditJobInfo : XSFragment(), View.OnClickListener, ISheetBottomDelegate,
    Function4<DatePicker, Int, Int, Int, Unit> {

    private lateinit var buttonFinish: TextView
    private lateinit var buttonBack: TextView
    private lateinit var primaryActivity: EditText
    private lateinit var startDate: TextView
    private lateinit var totalAmount: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_request_credit_job_info, container, false)
    }

    override fun setupView(view: View) {
        super.setupView(view)

        buttonFinish = view.findViewById(R.id.btn_continue_job)
        primaryActivity = view.findViewById(R.id.PrimaryActivity)
        startDate = view.findViewById(R.id.start_date_job)
        totalAmount = view.findViewById(R.id.TotalAmountInHouse)
    }

    override fun setupListeners() {
        super.setupListeners()

        buttonFinish.setOnClickListener(this)
        startDate.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        view?.let {
            when(view.id) {
                // Throws ClassCastException if the host activity is not CreditRequestPre.
                buttonFinish.id -> (requireActivity() as CreditRequestPre).saveDataToNextScreen()
            }

            when(view.id) {
                startDate.id -> {
                    // DatePickerDialog months are zero-based, so 2022, 1, 1 opens on 1 February
                    // 2022.
                    val dialog = DatePickerDialog(
                        requireContext(),
                        this::invoke,
                        2022,
                        1,
                        1)
                    dialog.show()
                }
            }
        }
    }

    /**
     * The month arrives zero-based, as Calendar.MONTH expects, so it is stored unchanged. For
     * example, 2022, 1, 5 becomes "2022/02/05". Locale.US keeps the digits ASCII.
     */
    override fun invoke(date: DatePicker, year: Int, month: Int, day: Int) {
        try {
            // getInstance starts from the current time of day, which the format then drops.
            val cal = Calendar.getInstance()
            cal[Calendar.YEAR] = year
            cal[Calendar.MONTH] = month
            cal[Calendar.DAY_OF_MONTH] = day
            val format = SimpleDateFormat("yyyy/MM/dd", Locale.US)
            startDate.text = format.format(cal.timeInMillis)
        } catch (error: Exception) {
            // Any failure is shown in a bottom sheet tagged "k_error_date".
            val sheetBottomError = SheetBottomError(error.message.toString(), this, "k_error_date")
            sheetBottomError.show(parentFragmentManager, "k_error_date")
        }
    }

}
