/*
 * Lets the user pick a credit amount and submit a credit request, showing stored job details
 * alongside. When the view is set up, the credit presenter is asked for the available amounts. Its
 * callback sets the field `min` and the seek bar range, so each seek bar step adds 500 to `min`.
 * Pressing finish opens a progress dialog and asks the register presenter to check the user
 * against the provider. A match runs the analyzer on an IO coroutine, and its result comes back on
 * the main thread. The credit request is then built with location and amount, and a successful
 * response navigates to the pre-approved amount screen.
 */
package mx.fenvarex.Credi5.views.Fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.navigation.fragment.findNavController

import com.fc5.credi5.Utils.appPreferences
import com.fc5.credi5.model.entitys.Credit
import com.fc5.credi5.model.entitys.CreditFactory
import com.fc5.credi5.presenter.RegisterPresenterImpl
import com.fc5.credi5.presenter.interfaces.RegisterPresenter
import com.fc5.credi5.views.Activitys.interfaces.CreditView
import com.fc5.credi5.views.Dialogs.InProgressDelegate
import com.fc5.credi5.views.Dialogs.InProgressDialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import mx.fenvarex.Credi5.R
import mx.fenvarex.Credi5.model.Repository.Local.IPreferencesManager
import mx.fenvarex.Credi5.model.Repository.Local.SharedPreferencesManager
import mx.fenvarex.Credi5.model.entitys.ImageProviderResult
import mx.fenvarex.Credi5.presenter.CreditPresenterImpl
import mx.fenvarex.Credi5.presenter.IAnalyzerInterfacePresenterImpl
import mx.fenvarex.Credi5.presenter.interfaces.CreditPresenter
import mx.fenvarex.Credi5.presenter.interfaces.IAnalyzerInterfacePresenter
import mx.fenvarex.Credi5.views.Activitys.CreditRequestPre
import mx.fenvarex.Credi5.views.interfaces.IAnalyzerInterfaceView
import mx.fenvarex.Credi5.views.interfaces.RegisterView

class RequestCreditWithInfo : XSFragment(),
    View.OnClickListener,
    CreditView,
    IPreferencesManager<String>,
    SeekBar.OnSeekBarChangeListener,
    InProgressDelegate,
    IAnalyzerInterfaceView,
    ISheetBottomDelegate,
    RegisterView{

    /**
     * Lowest selectable amount, taken from the first available credit. It stays 0 when the top
     * amount is 500, and every amount formula then falls back to a fixed 500.
     */
    private  var min: Int = 0
    /**
     * Built at construction with this fragment as its view, so analyzer results arrive through
     * OnAnalyzisComplete and OnErrorGettingFromAnalys.
     */
    private val analyzer: IAnalyzerInterfacePresenter = IAnalyzerInterfacePresenterImpl(this)
    private  lateinit var cardViewEditCreditJob: CardView
    private  lateinit var cardViewAmountCredit: CardView
    private  lateinit var editJobInfo : TextView
    private  lateinit var jobInfoText : TextView
    private lateinit var registerPresenter : RegisterPresenter
    private lateinit var creditPresenter: CreditPresenter
    private lateinit var  startDateJobText : TextView
    private lateinit var  totalAmountInHouse : TextView
    private lateinit var  buttonFinish : Button
    private lateinit var inProgressDialog : InProgressDialog
    private lateinit var seekBarAmountOfCredit : SeekBar
    private lateinit var textViewSelectedAmount : TextView
    private lateinit var textMinAmount : TextView
    private lateinit var textMaxAmount : TextView
    private lateinit var shPreferences : SharedPreferencesManager<String>


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws ClassCastException unless the fragment is hosted by CreditRequestPre.
        // The Boolean returned here is ignored, while OnAnalyzisComplete calls it again and
        // branches on its result.
        val activity = requireActivity() as CreditRequestPre
        activity.getLocationListener()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupData()

    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_request_credit_with_info, container, false)
    }

    override fun setupView(view: View)
    {
        super.setupView(view)
        cardViewEditCreditJob = view.findViewById(R.id.cardViewEditCreditJob)
        cardViewAmountCredit = view.findViewById(R.id.cardViewAmountCredit)
        cardViewAmountCredit.visibility = View.GONE
        buttonFinish = view.findViewById(R.id.buttonRequestFinish)
        startDateJobText = view.findViewById(R.id.start_date_job_text)
        totalAmountInHouse = view.findViewById(R.id.amount_per_month_text)
        jobInfoText = view.findViewById(R.id.job_text_for)
        editJobInfo = view.findViewById(R.id.edit_job_info)
        inProgressDialog = InProgressDialog()
        registerPresenter = RegisterPresenterImpl(this,requireActivity())
        creditPresenter = CreditPresenterImpl(this,requireActivity())
        seekBarAmountOfCredit = view.findViewById(R.id.amountOfCredit)
        textViewSelectedAmount = view.findViewById(R.id.selectedAmount)
        textMinAmount = view.findViewById(R.id.textMinAmount)
        textMaxAmount = view.findViewById(R.id.textMaxAmount)
        // The amount range only arrives later through OnAmountsAvailableGetted or
        // OnErrorWhenGettingAmountsAvailable.
        creditPresenter.GetAmountsAvailable(getApplicationUser())
        shPreferences = SharedPreferencesManager(requireContext(), this)
        // While `min` is still 0 this stores 500. Once min is, say, 1000 with progress 2, it
        // stores 1000 + 2*500 = 2000.
        if(min != 0){
            shPreferences.SavePreference("selected_amount_credit",(min+seekBarAmountOfCredit.progress*500).toString())
        }else{
            shPreferences.SavePreference("selected_amount_credit",(500).toString())
        }



    }

    override fun setupListeners() {
        super.setupListeners()
        buttonFinish.setOnClickListener(this)
        editJobInfo.setOnClickListener(this)
        seekBarAmountOfCredit.setOnSeekBarChangeListener(this)
    }

    /**
     * Reads from this fragment's own IPreferencesManager implementation. Any exception, such as a
     * missing value, is shown in an error bottom sheet instead of filling the texts.
     */
    private fun setupData(){
        try {
            totalAmountInHouse.text =  this@RequestCreditWithInfo.GetInt("totalAmountInHouse").toString()
            startDateJobText.text =  this@RequestCreditWithInfo.GetString("start_date")
            jobInfoText.text =  this@RequestCreditWithInfo.GetString("primaryActivity")
        }catch (e : Exception){
            SheetBottomError(e.message.toString(),this,"k_error_loan_info").show(parentFragmentManager,"k_error_loan_info")
        }
    }

    /**
     * A null list throws NullPointerException and an empty one throws IndexOutOfBoundsException.
     * Only the first credit is kept as the current credit before navigating.
     */
    override fun OnDisplayRequestCredit(credit: List<Credit>?) {
        inProgressDialog.DestroyDialog(requireActivity())
        setCurrentCredit(credit!![0])
        findNavController().navigate(R.id.preApprobedAmount)
    }

    override fun OnErrorDisplayCredit(error: String?) {
        inProgressDialog.DestroyDialog(requireActivity())
        SheetBottomError(error!!,this,"k_error_display_loan_info").show(parentFragmentManager,"k_error_display_loan_info")
    }

    override fun OnUserVsProviderError(message: String) {
        inProgressDialog.DestroyDialog(requireActivity())
        SheetBottomError("Error $message comunicate con soporte.", this, "k_error_data")
            .show(parentFragmentManager, "k_error_data")
    }

    override fun OnUserVsProviderNotMatch(result: ImageProviderResult) {
        inProgressDialog.DestroyDialog(requireActivity())
        SheetBottomError("Error ${result.resultCode} comunicate con soporte.", this, "k_error_data")
            .show(parentFragmentManager, "k_error_data")
    }

    override fun OnUserVsProviderMatch(result: ImageProviderResult) {
        // Runs the analyzer off the main thread. Its callbacks therefore post back to
        // Dispatchers.Main before touching views or dialogs.
        CoroutineScope(Dispatchers.IO).launch {
            analyzer.SendDataToCredAnalyzer(requireActivity() as AppCompatActivity)
        }.start()

    }

    /**
     * A click is matched against both view ids in turn, so one view triggers at most one of the
     * two branches.
     */
    override fun onClick(p0: View?) {
        p0?.let {
            if(it.id == editJobInfo.id){
                findNavController().navigate(R.id.requestCreditJobInfo)
            }
            if(it.id == buttonFinish.id){
                // The dialog gets this fragment as delegate with a timeout of 60, so expiry ends
                // in timeoutExpired.
                inProgressDialog.DisplayProgressDialog(requireActivity(), "Espere un momento","Procesando su solicitud",this,60,)
                // The amount is written to the current credit before the provider check starts, so
                // it reflects the seek bar at the moment of the press.
                getCurrentCredit().amount = ((if(min != 0 ) {min+seekBarAmountOfCredit.progress*500 } else{ 500 })).toDouble()
                registerPresenter.GetInfoUserVsProvider(getApplicationUser())
            }
        }
    }

    /**
     * Only closes the dialog; no message is shown to the user on timeout.
     */
    override fun timeoutExpired(message: String, timeout: Int) {
        inProgressDialog.DestroyDialog(requireActivity())
    }

    override fun OnErrorGettingLocation() {
        inProgressDialog.DestroyDialog(requireActivity())
        SheetBottomError("No se pudo obtener tu geolocalización",this, "k_error_location").show(parentFragmentManager,"k_error_location")
    }

    override fun OnAnalyzisComplete(result: String) {
        // Called from the analyzer's IO coroutine, so all work here is posted to the main thread.
        Dispatchers.Main.dispatch(Dispatchers.Main, Runnable {
            try {
                val newUser = getApplicationUser()
                // The analyzer result becomes the user's deviceId. It is also stored under "uuid"
                // and put into the activity intent as "deviceId" once the request is sent.
                newUser.deviceId = result
                setCurrentUser(newUser)

                // The credit is built from the user saved just above, so it carries the new
                // deviceId.
                val credit : Credit = CreditFactory.makeCreditInstance(getApplicationUser())
                val activity = (requireActivity() as CreditRequestPre)
                // Without a location the request is not sent, and the location error sheet is
                // shown instead.
                if (activity.getLocationListener()) {
                    credit.latitud = activity.getCurrentLatitude()
                    credit.longuitud = activity.getCurrentLongitude()
                    // Recomputed from the seek bar here because the factory creates a new credit
                    // rather than reusing the current one.
                    credit.amount = ((if(min != 0 ) {min+seekBarAmountOfCredit.progress*500 } else{ 500 })).toDouble()
                    creditPresenter.CreateRequestOfRequest(getApplicationUser(),credit)

                    val uuidPreferences = appPreferences(requireContext(), "uuid")
                    uuidPreferences.setValue("uuid", result)

                    requireActivity().intent.putExtra("deviceId", result)

                } else {
                    OnErrorGettingLocation()
                }
            } catch (error: java.lang.Exception) {
               SheetBottomError(error.message.toString(), this@RequestCreditWithInfo,"k_error_analyze_data").show(parentFragmentManager,"k_error_analyzer_data")
            }
        })
    }

    override fun OnErrorGettingFromAnalys(error: String) {
        // Reported from the analyzer's IO coroutine, so the sheet is shown on the main thread.
        Dispatchers.Main.dispatch(Dispatchers.Main, Runnable {
            inProgressDialog.DestroyDialog(requireActivity())
            SheetBottomError(error, this, "k_error_analyze_data").show(parentFragmentManager,"k_error_analyzer_data")
        })
    }

    override fun onProgressChanged(p0: SeekBar?, p1: Int, p2: Boolean) {
        // Unlike the other amount formulas, this line has no 500 fallback. With `min` at 0 and
        // progress 0, the current credit gets 0 while the preference below stores 500.
        getCurrentCredit().amount = (min+ (seekBarAmountOfCredit.progress*500)).toDouble()
        textViewSelectedAmount.text = "$"+(min+(seekBarAmountOfCredit.progress*500)).toString()
        if(min != 0){
            shPreferences.SavePreference("selected_amount_credit",(min+seekBarAmountOfCredit.progress*500).toString())
        }else{
            shPreferences.SavePreference("selected_amount_credit",(500).toString())
        }
    }

    /**
     * A null list throws NullPointerException. The first and last entries are taken as the lowest
     * and highest amounts, so the list is expected in ascending order.
     */
    override fun OnAmountsAvailableGetted(amounts: List<Credit>?) {
        seekBarAmountOfCredit.setProgress(0, true)
        // This local `min` shadows the field, so the field is addressed as this.min below.
        val min = amounts!!.first()
        val max = amounts.last()

        val lowestAmount = min.amount
        val topAmount = max.amount.toInt()

        // A top amount of 500 means there is nothing to choose from. The card is hidden and `min`
        // is reset to 0 so the fixed 500 applies.
        if (topAmount == 500){
            cardViewAmountCredit.visibility = View.GONE
            this.min = 0
            textViewSelectedAmount.text = "$"+500
        }else{
            cardViewAmountCredit.visibility = View.VISIBLE
            this.min = lowestAmount.toInt()
        }


        // Each step is 500. For example, min 1000 and top 3000 give max (3000-1000)/500 = 4, so
        // the seek bar covers 1000, 1500, 2000, 2500 and 3000.
        seekBarAmountOfCredit.max = (topAmount-this.min)/500
        if (topAmount != 500){
            textMinAmount.text = "$"+this.min
            textMaxAmount.text = "$"+topAmount
            textViewSelectedAmount.text = "$"+(this.min+(seekBarAmountOfCredit.progress*500)).toString()
        }


    }

    /**
     * The seek bar keeps its previous range, and `min` keeps its previous value, which is 0 if no
     * amounts have arrived yet.
     */
    override fun OnErrorWhenGettingAmountsAvailable(message: String?) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    override fun onStartTrackingTouch(p0: SeekBar?) {

    }

    override fun onStopTrackingTouch(p0: SeekBar?) {

    }
}
