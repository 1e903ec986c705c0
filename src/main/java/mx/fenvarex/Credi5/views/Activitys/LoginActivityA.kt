/*
 * Login screen that takes a phone-number username and password, hands them to the login presenter
 * and reacts to its callbacks. On creation it binds the views, refills a remembered username and
 * greeting, and requests two service-settings records; each reply is decrypted with a
 * device-derived key and saved through pManager. A successful login passes through device, version
 * and signing-certificate checks and then asks the credit presenter for a pending credit, whose
 * answer picks the next screen. Bottom sheets report each outcome, and their identifiers come back
 * through onClickedOk and onClickedCancel, so a sheet's tag must match a branch there to have any
 * effect. currentUser carries the logged-in user between these asynchronous callbacks.
 */
package mx.fenvarex.Credi5.views.Activitys

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.fc5.credi5.Utils.appPreferences
import com.fc5.credi5.Utils.appUtils
import com.fc5.credi5.model.entitys.Credit
import com.fc5.credi5.model.entitys.ImageContainer
import com.fc5.credi5.model.entitys.User
import com.fc5.credi5.presenter.RegisterPresenterImpl
import com.fc5.credi5.presenter.interfaces.RegisterPresenter
import com.fc5.credi5.presenter.interfaces.loginPresenter
import com.fc5.credi5.presenter.loginPresenterImpl
import com.fc5.credi5.views.Activitys.ResetPassword
import com.fc5.credi5.views.Activitys.interfaces.CreditView
import com.fc5.credi5.views.Activitys.interfaces.LoginView
import com.fc5.credi5.views.Components.C5UIEditTextPassword2
import com.fc5.credi5.views.Dialogs.InProgressDelegate
import com.fc5.credi5.views.Dialogs.InProgressDialog
import com.google.gson.Gson

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Base64

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import java.util.Locale
import mx.fenvarex.Credi5.R
import mx.fenvarex.Credi5.model.Repository.Local.IPreferencesManager
import mx.fenvarex.Credi5.model.Repository.Local.SharedPreferencesManager
import mx.fenvarex.Credi5.model.ServiceInfo
import mx.fenvarex.Credi5.model.ServiceSettings
import mx.fenvarex.Credi5.model.entitys.ImageProviderResult
import mx.fenvarex.Credi5.model.entitys.TextData
import mx.fenvarex.Credi5.model.entitys.TextRepositoryFactory
import mx.fenvarex.Credi5.presenter.CreditPresenterImpl
import mx.fenvarex.Credi5.presenter.RepositoryPresenterImpl
import mx.fenvarex.Credi5.presenter.interfaces.CreditPresenter
import mx.fenvarex.Credi5.presenter.interfaces.RepositoryPresenter
import mx.fenvarex.Credi5.views.Components.C5UIEditText
import mx.fenvarex.Credi5.views.Fragments.ISheetBottomDelegate
import mx.fenvarex.Credi5.views.Fragments.SheetBottomError
import mx.fenvarex.Credi5.views.interfaces.RegisterView
import mx.fenvarex.Credi5.views.interfaces.RepositoryView

/**
 * Implements the view interfaces of the login, credit, register and repository presenters and the
 * dialog and preference delegates, so every presenter result and dialog button press comes back as
 * a method call on this activity.
 */
class LoginActivityA : AppCompatActivity(), LoginView, InProgressDelegate, View.OnClickListener, ISheetBottomDelegate, CreditView, RegisterView, RepositoryView,
    IPreferencesManager<String> {
    private var textViewUsername : TextView?=null
    private var logPresenter:loginPresenter?=null
    /**
     * The presenters are created during construction with this activity passed in, and are first
     * used from onCreate onward.
     */
    private val  creditPresenter: CreditPresenter = CreditPresenterImpl(this,this)
    private var usernameText:C5UIEditText?=null
    private var jobImages : Job?=null
    private  val registerPresenter: RegisterPresenter = RegisterPresenterImpl(this, this)
    private var passwordText: C5UIEditTextPassword2?=null
    private val serviceRepository: RepositoryPresenter = RepositoryPresenterImpl(this,this)
    private var buttonLoggin:Button?=null
    private var registerUser: TextView?=null
    private lateinit var supportContact: ImageButton
    /**
     * Starts as an empty User and is replaced once a login or image check succeeds; later
     * callbacks and sheet buttons read it instead of keeping their own copy.
     */
    private var currentUser : User = User()
    private var progressOperation: InProgressDialog?=null
    private lateinit var shPreferencesManger: SharedPreferencesManager<String>
    var forgotPassword: TextView?=null
    private var backLogin: ImageButton?=null
    /**
     * Reports the outcome of each save and read back to this activity through OnPreferencesSaved,
     * OnNotFound and OnGettedFromPreferences.
     */
    private val pManager = SharedPreferencesManager<String>(this, this)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_a)
        setupView()
        // Must run after setupView, because it writes into usernameText; with the field still null
        // the !! on the next step would throw.
        loadPreferences()
        GetServiceSettings()

    }

    fun loadPreferences(){
        val preferenceUser = appPreferences(this, "app_user_username").getValue("app_user_username").toString()
        // A stored username is put back into the field and shows a greeting with the stored name;
        // an empty stored value leaves the field editable and the greeting hidden.
        if(preferenceUser!="") {
            usernameText?.getText()!!.setText(
                appPreferences(this, "app_user_username").getValue("app_user_username")!!.toString())
            val name =
                appPreferences(this, "app_name_user").getValue("app_name_user").toString()
            textViewUsername?.text = "Hola ${name}"
            textViewUsername?.visibility = View.VISIBLE
            // Disables the inner input, so a returning user cannot change the username on this
            // screen.
            usernameText?.getText()?.isEnabled = false

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any image-status polling started by UpdateImages, so it does not outlive the
        // screen.
        jobImages?.cancel()
    }

    /**
     * Leaves the body empty and does not call super, so the back button does nothing on this
     * screen.
     */
    override fun onBackPressed() {

    }

    // Decrypts the service settings and stores the provider credentials
    override fun OnRepositoryDataGetted(serviceSettings: ServiceSettings) {
        // The key is the device identifier joined to itself, built the same way as keyValue in
        // GetServiceSettings.
        var firstLevel = appUtils.getDeviceIdentifier(this)!!
        var secondLevel = appUtils.getDeviceIdentifier(this)!!
        val data =appUtils.decryptWithAES(firstLevel + secondLevel, serviceSettings.data.toString())
        try {
            // Removes every square bracket, so a one-element JSON array such as [{...}] parses as
            // a single ServiceInfo object; brackets inside values are removed too.
            var keyData = Gson().fromJson((data.toString().replace("[","")).replace("]",""), ServiceInfo::class.java)
            // Entries are keyed by des_provider plus a suffix: with a URL, provider "p" stores
            // "purl" and "pk"; with an empty URL the next branch stores "pu" and "pk". The two
            // conditions are exclusive, so exactly one branch runs.
            if (keyData.des_url.length > 0){
                pManager.SavePreference(keyData.des_provider+"url",keyData.des_url)
                pManager.SavePreference(keyData.des_provider+"k",keyData.des_key)
            }
        if (keyData.des_url.length==0){
                pManager.SavePreference(keyData.des_provider+"u",keyData.des_user)
                pManager.SavePreference(keyData.des_provider+"k",keyData.des_key)
            }

        }catch (e: Exception)
        {
            // A decryption, JSON or field error lands here; it is logged and nothing is saved.
            Log.d("Error:", e.message.toString())
        }

    }

    override fun OnNotFound(withKey: String) {
        Log.e(withKey, "Not found")
    }

    override fun OnPreferencesSaved(value: String, withKey: String) {
        Log.e(withKey, "Saved")
        // Reads each saved key straight back; the value arrives in OnGettedFromPreferences, which
        // logs only the key.
        pManager.GetPreference(withKey)
    }
    override fun OnGettedFromPreferences(value: String, withKey: String) {
        Log.e("from preference", withKey)
    }

    fun getApplicationSize():String
    {
        return "2544857854687964654"
    }

    /**
     * Sends two repository requests that differ only in the fifth constructor argument, 1 then 2;
     * each reply comes back separately through OnRepositoryDataGetted.
     */
    fun GetServiceSettings() {
        var firstLevel = appUtils.getDeviceIdentifier(this)!!
        var secondLevel = appUtils.getDeviceIdentifier(this)!!
        val keyValue = (firstLevel + secondLevel).toString()
       serviceRepository.RequestRepositoryData(ServiceSettings("", "", "", "", 1, 1, keyValue))
        firstLevel = appUtils.getDeviceIdentifier(this)!!
        secondLevel = appUtils.getDeviceIdentifier(this)!!
        val keyValue2 = (firstLevel + secondLevel).toString()
        serviceRepository.RequestRepositoryData(ServiceSettings("", "", "", "", 2, 1, keyValue2))
    }


    fun verifyNetworks()
    {
        // Checks at once and then every 30 seconds, showing a toast each time no connection is
        // found; delay suspends, so the main thread is not blocked between checks.
        CoroutineScope(Dispatchers.Main).launch {
            while (true) {
                var connection = appUtils.getNetworkStatus(this@LoginActivityA)
                if (!connection)
                {
                    Toast.makeText(this@LoginActivityA,"Revise su conexión de internet", Toast.LENGTH_LONG).show()
                }
                delay(30000)
            }
        }
    }

    // Opens the support screen
    fun OpenSupportWindow()
    {
        var supportIntent: Intent = Intent(this, SupportActivityA::class.java)
        startActivity(supportIntent)
    }

    // initialize design
    fun setupView() {
        // Created here rather than as a field initializer, unlike the other presenters.
        this.logPresenter = loginPresenterImpl(this, this)
        textViewUsername = findViewById<TextView>(R.id.usernameText)
        this.usernameText = findViewById<C5UIEditText>(R.id.editTextPhone)
        this.passwordText = findViewById<C5UIEditTextPassword2>(R.id.editTextPassword)
        this.buttonLoggin = findViewById<Button>(R.id.loginButton)
        this.registerUser = findViewById<TextView>(R.id.registerUser)
        this.forgotPassword = findViewById<TextView>(R.id.forgotPassword)
        this.supportContact = findViewById<ImageButton>(R.id.supportOut)
        this.backLogin = findViewById<ImageButton>(R.id.backLogin)
        this.progressOperation = InProgressDialog()
        // Setting the delegate routes the dialog's timeout to timeoutExpired in this activity.
        this.progressOperation!!.delegate = this
        // The clickable views share one listener; onClick tells them apart by view id.
        this.buttonLoggin!!.setOnClickListener(this)
        this.forgotPassword!!.setOnClickListener(this)
        this.registerUser!!.setOnClickListener(this)
        supportContact.setOnClickListener(this)
        // Runs at startup, so the certificate digest is already in the app_id preference before
        // any login.
        GetApplicationCode()

        try
        {
            // A "with_result" extra from the launching screen is shown as a k_received sheet;
            // onClickedOk has no branch for that tag, so dismissing it does nothing more.
            if (intent.extras?.getString("with_result") != null) {

                val sheetBottomError = SheetBottomError(intent.extras?.getString("with_result").toString(), this, "k_received")
                sheetBottomError.show(supportFragmentManager, "k_received")
            }
        }catch (error: Exception)
        {
            val sheetBottomError = SheetBottomError(error.message.toString(), this, "k_received")
            sheetBottomError.show(supportFragmentManager, "k_received")
        }


    }

    // Stores the MD5 of the signing certificate as app_id
    fun GetApplicationCode(): String?
    {
        try {
            val info: PackageInfo =
                getPackageManager().getPackageInfo(packageName.toString(), PackageManager.GET_SIGNATURES)
            if(info.signatures.size > 0) {
                // The return sits inside the loop, so only the first signature is hashed and
                // stored.
                for (signature in info.signatures) {
                    val md: MessageDigest = MessageDigest.getInstance("MD5")
                     md.update(signature.toByteArray())
                    var appID = appPreferences(this, "app_id")
                    // An MD5 digest is 16 bytes, so the Base64 text is always 24 characters ending
                    // in "==".
                    val appCode = Base64.getEncoder().encodeToString(md.digest())
                    appID.setValue("app_id", appCode)
                    return appCode
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Log.d("Error:", e.message.toString())
        } catch (e: NoSuchAlgorithmException) {
            Log.d("Error:", e.message.toString())
        }

        // Reached when the package has no signatures or the lookup fails.
        return null
    }
    /**
     * Runs its checks in order (device identifier, app version, certificate digest), and any
     * failing check shows a sheet and stops before the credit lookup.
     */
    override fun LoginSuccces(user: User?) {
        // The token is stored twice: through pManager under "apptoken" and in app preferences
        // under "token".
        this.pManager.SavePreference("apptoken", user!!.token)
        if (user.deviceId.length > 0){
            this.pManager.SavePreference("uuid",user.deviceId)
        }
        appPreferences(applicationContext, "token").setValue("token", user.token)
        // The device comparison is skipped when deviceIMEI equals the xy2j string resource;
        // otherwise a mismatch shows k_invalid_phone, whose Ok closes the progress dialog.
        if (user.deviceIMEI.toString() != resources.getString(R.string.xy2j).toString()) {
            val imei = appUtils.getDeviceIdentifier(applicationContext).toString()
            val objectIMEI = user.deviceIMEI.toString()
            if (imei != objectIMEI) {
                val messageResult = resources.getString(R.string.k_invalid_phone)
                val sheetBottomError = SheetBottomError(messageResult, this, "k_invalid_phone")
                sheetBottomError.show(supportFragmentManager, "k_invalid_phone")
                return
            }
        }

        // Versions are compared as text, so a local "12" against a server "13" asks for an update;
        // a null local code skips this check.
        if (appUtils.getCode(applicationContext) != null) {
            if (appUtils.getCode(applicationContext).toString() != user.versionNumber.toString()) {
                LoginWithUpdateRequired()
                return
            }
        }
        // Each GetApplicationCode call rewrites app_id. When no digest can be computed, neither
        // branch runs and the method returns with no screen change.
        if (GetApplicationCode() != null) {
           val applicationCodeL =  GetApplicationCode()!!
            val applicationCodeR = user.xy2j.toString()
            if (applicationCodeL == applicationCodeR) {
                var aux = appPreferences(this, "app_user_username")
                aux.setValue("app_user_username", user.userName.toString())
                var nameUser = appPreferences(this, "app_name_user")
                nameUser.setValue("app_name_user", user.name.toString())
                this.currentUser = user
                // The reply arrives as OnCreditNotFound, OnCreditInfoGetted or
                // OnErrorDisplayCredit.
                creditPresenter.GetCreditPend(user)
                return

            }
            else{
                LoginWithUpdateRequired()
                return
            }
        }
    }

    override fun LoginSuccesWithActivationRequired(user: User?) {
        var smsActivateIntent: Intent = Intent(this, SmsActivity::class.java)
        // Passes the username as typed in the field. This screen stays on the back stack because
        // finish is not called.
        smsActivateIntent.putExtra("username", usernameText?.getText()?.text.toString())
        startActivity(smsActivateIntent)
        progressOperation!!.DestroyDialog(this)
    }

    override fun LoginWithUpdateRequired() {

        val messageResult = resources.getString(R.string.k_udpate_required)
        val result = resources.getString(R.string.k_temp_var)
        // The sheet's identifier is the k_temp_var string resource, which onClickedOk and
        // onClickedCancel compare against their literal identifiers; the buttons read "Si" and
        // "Ahora No".
        val sheetBottomError = SheetBottomError(messageResult, this, result, true, "Si","Ahora No")
        sheetBottomError.show(supportFragmentManager, resources.getString(R.string.k_temp_var))

    }

    override fun LoginSuccesWithRunCredolab(user: User?) {
        // Treated exactly like a normal successful login.
        LoginSuccces(user)
    }

    /**
     * Each branch checks a different veridocState, so at most one runs. States 6 and 3 show a
     * rejection sheet whose Ok resumes LoginSuccces with currentUser; state 4 shows a pending
     * sheet whose Ok only closes the progress dialog; state 0 goes straight on; any other state
     * does nothing here.
     */
    override fun LoginSuccesWithUpdateVeridoc(user: User?) {
        if (user != null) {
            if (user.veridocState == 6)
            {
                currentUser = user
                val sheetBottomError = SheetBottomError( "El comprobante de domicilio fue rechazado, Favor de capturar nuevamente.", this, "k_rejected_image_ocr")
                sheetBottomError.show(supportFragmentManager, "k_rejected_image_ocr")
            }
        }

        if (user != null) {
            if (user.veridocState == 4)
            {
                currentUser = user
                val sheetBottomError = SheetBottomError("Tus imágenes se encuentra en revisión.  Intenta nuevamente en unos minutos.", this, "k_rejected_images_pending")
                sheetBottomError.show(supportFragmentManager, "k_rejected_images_pending")
            }
        }
        if (user != null) {
            if (user.veridocState == 3)
            {
                currentUser =user
                val sheetBottomError = SheetBottomError( "Tus imagenes fueron rechazadas,  Favor de capturar fotografías nuevamente.", this, "k_rejected_images_why")
                sheetBottomError.show(supportFragmentManager, "k_rejected_images_why")
            }
        }

        if (user != null) {
            if (user.veridocState == 0)
            {
                LoginSuccces(user)
            }
        }
    }
    /**
     * Polls five times at 20 s intervals, about 100 s in total, on the IO dispatcher. A new poll
     * replaces the running one, and polling ends with the screen.
     */
    fun UpdateImages()
    {
        jobImages?.cancel()
        jobImages = CoroutineScope(Dispatchers.IO).launch {
            for (i in 1..5) {
                delay(20000)
                registerPresenter.GetImageStatusForUser(currentUser)
            }
        }
    }

    override fun OnCheckedImageStatusWithProvider(result: ImageProviderResult) {

       // Every result without "Failed" restarts the five-round poll. LoginSuccces also runs
       // below.
       if(!result.globalResult.contains("Failed"))
       {
           // Keep polling the image status
           UpdateImages()
       }
        // Matches substrings: any result containing "Ok" sets state 1, anything else 3. For
        // example "Pending" sets 3, restarts polling and calls LoginSuccces, and OpenNextScreen
        // later opens CaptureImagesActivity for state 3.
        currentUser.veridocState = if (result.globalResult.contains("Ok"))  1 else 3
        if(result.globalResult.contains("Failed"))
        {
            val sheetBottomError = SheetBottomError("Tus imagenes fueron rechazadas por lo siguiente: ${result.globalResultDescription}\n Favor de capturar fotografías nuevamente.", this, "k_rejected_images_why")
            sheetBottomError.show(supportFragmentManager, "k_rejected_images_why")
        }else{
            LoginSuccces(currentUser)
        }
    }

    override fun WaitingForStatusImages(message: String?) {
        val sheetBottomError = SheetBottomError(message!!, this, "k_images_pending_result")
        return sheetBottomError.show(supportFragmentManager, "k_images_pending_result")
    }

    override fun OnErrorGettingImagesStatus(message: String?) {
        val sheetBottomError = SheetBottomError(message!!, this, "k_images_error")
        sheetBottomError.show(supportFragmentManager, "k_images_error")
    }

    override fun OnErrorWhenGettingCurp(message: String) {
        val sheetBottomError = SheetBottomError(message, this, "k_curp_error")
        sheetBottomError.show(supportFragmentManager, "k_curp_error")
        // Unlike the other error sheets, this one also closes the progress dialog.
        progressOperation!!.DestroyDialog(this)
    }

    override fun OnCreditNotFound() {
        // With no pending credit, the next screen is chosen from currentUser's veridocState.
        OpenNextScreen(currentUser)
    }

    override fun OnCreditInfoGetted(credit: Credit?) {
        if (credit != null) {
            // A credit whose amount converts to 0 stops here with no navigation; a null credit
            // continues, and its extras carry the text "null".
            if (credit.amount.toInt() == 0)
            {
                return
            }
        }


        var aux = appPreferences(this, "app_user_username")
        aux.setValue("app_user_username", usernameText?.getText()!!.getText().toString())
        var auxName = appPreferences(this, "app_name_user")
        auxName.setValue("app_name_user", currentUser.name.toString())
        var requestCredit = Intent(this, CreditRequestPre::class.java)
        requestCredit.putExtra("userName", usernameText!!.getText()!!.getText().toString())
        requestCredit.putExtra("token", currentUser.token.toString())
        requestCredit.putExtra("fullname", currentUser.fullname.toString())
        requestCredit.putExtra("cardCustomer", currentUser.UserIDProvider.toString())
        requestCredit.putExtra("pwdaux", currentUser.pwdaux.toString())
        requestCredit.putExtra("amount",credit?.amount.toString())
        // Locale.US forces a dot as the decimal separator: 1234.5 becomes "$1234.50". A null
        // amount formats as "$null".
        requestCredit.putExtra("current_amount", "$" + String.format(Locale.US, "%.2f", credit?.current_amount?.toDouble()))
        var dateString =  credit?.start_date.toString()
        // Keeps the first 10 characters, or the whole text when it is shorter.
        var newDateString = dateString?.take(10)
        requestCredit.putExtra("startdate", "Solicitado: "+  newDateString)
        dateString =  credit?.end_date.toString()
        // Same 10-character cut as the start date: a 19-character timestamp keeps only its first
        // 10 characters.
        newDateString = dateString?.take(10)

        requestCredit.putExtra("enddate", "Fecha limite de pago: "+  newDateString)
        startActivity(requestCredit)
        // Finishing removes the login screen, so back from the credit screen does not return here.
        finish()
    }

    override fun OnErrorDisplayCredit(message: String?) {
        val sheetBottomError = SheetBottomError(message!!, this, "k_message_error")
        return sheetBottomError.show(supportFragmentManager, "k_message_error")
    }

    /**
     * Saves the username from the input field rather than from the user object, then opens
     * CreateRequestActivity for veridocState 1 or 2 and CaptureImagesActivity for any other state,
     * including a null user.
     */
    private fun OpenNextScreen(user: User?)
    {
        var aux = appPreferences(this, "app_user_username")
        aux.setValue("app_user_username", usernameText?.getText()!!.getText().toString())
        var auxName = appPreferences(this, "app_name_user")
        auxName.setValue("app_name_user", currentUser.name.toString())
        var nextScreen: Intent = Intent(this, if (user?.veridocState == 2 || user?.veridocState == 1) CreateRequestActivity::class.java else CaptureImagesActivity::class.java)
        nextScreen.putExtra("userName", usernameText!!.getText()!!.getText().toString())
        nextScreen.putExtra("token", user?.token.toString())
        nextScreen.putExtra("fullname", user?.fullname.toString())
        nextScreen.putExtra("cardCustomer", user?.UserIDProvider.toString())
        nextScreen.putExtra("pwdaux", user?.pwdaux.toString())
        nextScreen.putExtra("veridocState",user?.veridocState)
        startActivity(nextScreen)
        finish()
    }

    override fun loginError(message: String?) {
        // The LoginError sheet's Ok closes the progress dialog in onClickedOk.
        val sheetBottomError = SheetBottomError(message!!, this, "LoginError", false,  "Entendido","", R.drawable.ic_baseline_error_24,"Error al iniciar sesión")
        sheetBottomError.show(supportFragmentManager, "LoginError")
    }

    override fun timeoutExpired(message: String, timeout: Int) {
        // Only closes the dialog; no message is shown for the expired timeout.
        progressOperation!!.DestroyProgressDialog(this)
    }

    override fun onClick(button: View?) {
        // The id checks below are separate ifs, not an else chain, so each one is tested in turn.
        if (button == null) return
        if (button.id ==  buttonLoggin!!.id)
        {
            // The progress dialog opens before the request, and the presenter's callbacks or the
            // timeout close it.
            this.progressOperation!!.DisplayProgressDialog(this, resources.getString(R.string.k_start_sesion).toString(),resources.getString(R.string.k_start_sesion_title).toString(),this, 3)
            val  username = usernameText!!.getText()!!.getText().toString()
            val  password = passwordText!!.getText()!!.getText().toString()
            this.logPresenter!!.LoginUser(username, password, appUtils.getApplicationsize(applicationContext))
        }

        if (button.id ==  this.forgotPassword!!.id)
        {
            // A reset needs exactly 10 characters in the username field; a missing field compares
            // null against 10 and shows the same error.
            if (this.usernameText?.getText()?.length() != 10)
            {
                val messageResult = resources.getString(R.string.k_error_user_required)
                val sheetBottomError = SheetBottomError(messageResult, this, "k_error_user_required")
                sheetBottomError.show(supportFragmentManager, "k_error_user_required")
                return
            }
            // Disables the link for 60 seconds: the label counts from 60 down to 1 at 1-second
            // steps, and when the count reaches 0 the loop restores the label and re-enables it
            // before exiting.
            forgotPassword!!.isEnabled = false
            var secondsLeft = 60
            CoroutineScope(Dispatchers.Main).launch {
                while (secondsLeft > 0) {
                    forgotPassword!!.text = "Espere ("+secondsLeft+" Seg)"
                    delay(1000)
                    secondsLeft--
                    if (secondsLeft == 0){
                        forgotPassword!!.isEnabled = true
                        forgotPassword!!.text = "¿OLVIDASTE TU CONTRASEÑA?"
                    }
                }
            }
            // Opens immediately; the countdown keeps running on this screen in the meantime.
            var restartPasswordIntent: Intent = Intent(this, ResetPassword::class.java)
            restartPasswordIntent.putExtra("username", usernameText!!.getText()!!.getText().toString())
            startActivity(restartPasswordIntent)
        }
        if (button.id ==  this.registerUser!!.id)
        {
            var createUserIntent: Intent = Intent(this, CreateUserActivity::class.java)
            startActivity(createUserIntent)
        }
        if (button.id ==  this.supportContact.id)
        {
            // Returns the Unit result of OpenSupportWindow, ending the handler.
            return OpenSupportWindow()
        }

    }

    override fun onClickedCancel(identifier: String) {
        // Only the "xy2j" identifier reacts to Cancel, by closing the progress dialog.
        if  (identifier == "xy2j")
        {
            progressOperation?.DestroyDialog(this)
        }

    }

    override fun onClickedOk(identifier: String) {

        if (identifier == "k_rejected_images_pending")
        {
            progressOperation?.DestroyDialog(this)
        }

        if (identifier == "k_rejected_image_ocr")
        {
            // Dismissing a rejection resumes the login with the user stored when the sheet was
            // shown.
            LoginSuccces(currentUser)

        }

        if (identifier == "k_rejected_images_why")
        {
            LoginSuccces(currentUser)

        }

        if (identifier == "LoginError")
        {
            progressOperation?.DestroyDialog(this)
        }

        if (identifier == "k_timeout_images")
        {
            OpenSupportWindow()

        }

        if (identifier == "k_images_pending")
        {
            progressOperation?.DestroyDialog(this)
            // Replaces the progress dialog with an image-review message, using 30 where the login
            // uses 3 for the last argument.
            progressOperation?.DisplayProgressDialog(this, "Verificando imágenes", "Tus imágenes se encuentran en revisión. Espera un momento.", this, 30)
        }

        if (identifier == "k_invalid_phone")
        {
            progressOperation?.DestroyDialog(this)
        }
        if (identifier == "xy2j")
        {
            progressOperation?.DestroyDialog(this)
            // Opens the system app-details settings page for this package.
            val obj = Intent(ACTION_APPLICATION_DETAILS_SETTINGS)
            obj.data = Uri.parse("package:$packageName")
            startActivity(obj)
        }

    }

    override fun OnTextDataGetted(data: List<TextData>) {
        // Hands the received texts to TextRepositoryFactory for later lookups.
        TextRepositoryFactory.set(data)
    }

    override fun OnErrorWhenSavingPreferences(withKey: String) {
        // Defers to the interface's default implementation.
        super<IPreferencesManager>.OnErrorWhenSavingPreferences(withKey)
    }

    override fun OnImagesCheckedSucces(value: String?, imageContainer: ImageContainer?) {

    }

    override fun OnTextWithError(message: String) {

    }

}
