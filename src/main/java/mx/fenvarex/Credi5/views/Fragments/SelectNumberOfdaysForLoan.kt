/*
 * Lets the user choose a loan term of 61 to 90 days on a seek bar. It shows the saved loan amount,
 * a fixed 2% rate and the total owed. setupView binds the views and reads the amount stored under
 * "selected_amount_credit". It then shows the figures for the minimum term and saves that term
 * under "selected_days". Each move of the bar repeats the same calculation, writes the day count
 * into the current credit and saves it again. The continue button moves on to the credit details
 * screen.
 */
package mx.fenvarex.Credi5.views.Fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import com.fc5.credi5.views.Activitys.interfaces.CreditView
import java.text.NumberFormat
import mx.fenvarex.Credi5.R
import mx.fenvarex.Credi5.model.Repository.Local.IPreferencesManager
import mx.fenvarex.Credi5.model.Repository.Local.SharedPreferencesManager
import mx.fenvarex.Credi5.presenter.CreditPresenterImpl

/**
 * The fragment serves as its own click, seek bar, preferences and credit view listener; its
 * preference callbacks do nothing.
 */
class SelectNumberOfdaysForLoan : XSFragment(), View.OnClickListener,
    SeekBar.OnSeekBarChangeListener, ISheetBottomDelegate,
    IPreferencesManager<String>, CreditView {

    private lateinit var creditPresenter: CreditPresenterImpl
    private lateinit var btnContinue: Button
    private lateinit var numberOfDays: SeekBar
    private lateinit var numberOfDaysSelected: TextView
    private lateinit var globalAmount: TextView
    private lateinit var generatedRatePercent: TextView
    private lateinit var selectedAmount: TextView
    private lateinit var amountFormatted: String
    private lateinit var totalFormatted: String
    private lateinit var amountSelected: String
    private lateinit var shPreferences: SharedPreferencesManager<String>
    /**
     * Last computed total, cut to a whole number by toInt.
     */
    private var total = 0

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
        return inflater.inflate(R.layout.fragment_select_number_ofdays_for_loan, container, false)
    }

    /**
     * The value stored under "selected_amount_credit" must parse as an integer; otherwise toInt
     * throws here, where nothing catches it.
     */
    override fun setupView(view: View) {
        creditPresenter = CreditPresenterImpl(this, requireContext())
        btnContinue = view.findViewById(R.id.btnContinue)
        numberOfDaysSelected = view.findViewById(R.id.numberOfDaysSelected)
        numberOfDays = view.findViewById(R.id.numberOfDays)
        globalAmount = view.findViewById(R.id.total_amount_pre_selected)
        generatedRatePercent = view.findViewById(R.id.tax_rate_pre_selected)
        selectedAmount = view.findViewById(R.id.amount_pre_selected)
        shPreferences = SharedPreferencesManager(requireContext(), this)
        // Passes the same value that the seek bar uses as its minimum.
        creditPresenter.GetAmountAprobbedForUser(getApplicationUser(),61)
        // The later call that sets progress to 61 fixes the starting position, whatever
        // setProgress(1) and setMin did to it.
        numberOfDays.setProgress(1, true)
        numberOfDays.setMin(61)
        numberOfDays.setMax(90)
        numberOfDays.progress = 61
        amountSelected = shPreferences.GetPreferenceSync("selected_amount_credit")
        numberOfDaysSelected.text = "${numberOfDays.progress} días"
        generatedRatePercent.text = "2%"
        // Simple interest of 2% per day, for example 1000 + 0.02 × 1000 × 61 = 2220.
        total = (amountSelected.toInt() + (0.02 * amountSelected.toInt()) * numberOfDays.progress).toInt()
        totalFormatted = NumberFormat.getInstance().format(total)
        globalAmount.text = "$$totalFormatted"
        // Saves the starting term, so "selected_days" holds a value even if the bar is never
        // moved.
        shPreferences.SavePreference("selected_days",numberOfDays.progress.toString())
        amountFormatted = NumberFormat.getInstance().format(amountSelected.toInt())
        selectedAmount.text = "$$amountFormatted"
    }

    override fun setupListeners() {
        btnContinue.setOnClickListener(this)
        numberOfDays.setOnSeekBarChangeListener(this)
    }

    override fun onClick(button: View?) {
        if (button != null) {
            when(button.id) {
                // Only the continue button has a target; clicks from any other view are ignored.
                btnContinue.id -> findNavController().navigate(R.id.detailsAprrobedCredit)
            }
        }
    }

    override fun OnGettedFromPreferences(value: String, withKey: String) {

    }

    override fun OnPreferencesSaved(value: String, withKey: String) {

    }

    override fun OnErrorWhenSavingPreferences(withKey: String) {

    }

    /**
     * Reads the day count from numberOfDays rather than the progress argument. The total follows
     * the same formula as setupView, so 1000 over 90 days gives 1000 + 20 × 90 = 2800. Any
     * exception, such as a non-numeric amount, is shown in an error bottom sheet tagged
     * "k_exception_changed" instead of being thrown.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        try {
            val credit = getCurrentCredit()
            // Copies the days into the current credit, which setCurrentCredit stores again after
            // the labels are updated.
            credit.ndays = numberOfDays.progress
            amountFormatted = NumberFormat.getInstance().format(amountSelected.toInt())
            selectedAmount.text = "$$amountFormatted"
            generatedRatePercent.text = "2%"
            total = (amountSelected.toInt() + (0.02 * amountSelected.toInt()) * numberOfDays.progress).toInt()
            totalFormatted = NumberFormat.getInstance().format(total)
            globalAmount.text = "$$totalFormatted"
            numberOfDaysSelected.text = "${numberOfDays.progress} días"
            setCurrentCredit(credit)
            shPreferences.SavePreference("selected_days",numberOfDays.progress.toString())
        } catch (exception: Exception) {
            (SheetBottomError(exception.message.toString(), this, "k_exception_changed")).show(
                parentFragmentManager,
                "k_exception_changed"
            )
        }
    }

    /**
     * Touch start and stop need no handling, because every progress change already recomputes the
     * total and saves it.
     */
    override fun onStartTrackingTouch(p0: SeekBar?) {

    }

    override fun onStopTrackingTouch(p0: SeekBar?) {

    }

}
