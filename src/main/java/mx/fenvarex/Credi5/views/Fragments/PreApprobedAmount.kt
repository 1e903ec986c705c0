/*
 * Shows the loan amount the user picked earlier, formatted with digit grouping, and moves on to
 * choosing the number of days when Continue is tapped. setupView wires the views, reads the stored
 * amount through SharedPreferencesManager, and wraps that read in a loading dialog that it
 * dismisses right after. setupListeners needs setupView to have run first because it uses the
 * lateinit button. The LoadingScreen timeout callback also dismisses that dialog.
 */
package mx.fenvarex.Credi5.views.Fragments

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import com.fc5.credi5.views.Activitys.interfaces.CreditView
import com.fc5.credi5.views.Dialogs.IMessageWithTimeout
import com.fc5.credi5.views.Dialogs.LoadingScreen
import java.text.NumberFormat
import mx.fenvarex.Credi5.R
import mx.fenvarex.Credi5.model.Repository.Local.IPreferencesManager
import mx.fenvarex.Credi5.model.Repository.Local.SharedPreferencesManager
import mx.fenvarex.Credi5.presenter.CreditPresenterImpl
import mx.fenvarex.Credi5.presenter.interfaces.CreditPresenter

class PreApprobedAmount() : XSFragment(), View.OnClickListener, CreditView, IMessageWithTimeout,
    IPreferencesManager<String> {

    private lateinit var btnContinue: Button
    private lateinit var textAmountApprobe: TextView
    private lateinit var creditPresenter: CreditPresenter
    private lateinit var shPreferences: SharedPreferencesManager<String>
    private lateinit var loadingScreen: LoadingScreen

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_pre_approbed_amount, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setupView(view: View) {
        // Passing this fragment to LoadingScreen makes OnTimeoutWithMessage below the handler that
        // closes the dialog when the timeout of 3 expires.
        loadingScreen = LoadingScreen(this)
        loadingScreen.DisplayScreenWithTimeout(
            requireContext(),
            3,
            "Espere un momento",
            "Obteniendo informacion"
        )
        creditPresenter = CreditPresenterImpl(this, requireContext())
        btnContinue = view.findViewById(R.id.btnContinue)
        textAmountApprobe = view.findViewById(R.id.amount_approbed)
        shPreferences = SharedPreferencesManager(requireContext(), this)
        // Amount chosen earlier in the flow, stored as a plain integer string
        val selectedAmount =  shPreferences.GetPreferenceSync("selected_amount_credit")
        // toInt throws NumberFormatException unless the stored value is a plain integer.
        // NumberFormat.getInstance uses the device locale, so 15000 becomes "15,000" in an English
        // locale.
        val selectedMount = NumberFormat.getInstance().format(selectedAmount.toInt())
        // In this template the first $ is a literal character and the second starts the
        // interpolation, giving "$15,000".
        textAmountApprobe.text = "$$selectedMount"
        loadingScreen.DestroyDialog(requireContext())

    }

    override fun setupListeners() {
        btnContinue.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        if (view != null){
            // Only the Continue button is handled, and any other view id is ignored.
            if (view.id == btnContinue.id){
                findNavController().navigate(R.id.selectNumberOfdaysForLoan)
            }


        }
    }

    override fun OnTimeoutWithMessage(
        message: String,
        alert: AlertDialog,
        instance: LoadingScreen
    ) {
        // The message and alert are not used here, and the callback only closes the loading
        // dialog.
        instance.DestroyDialog(requireContext())

    }
}
