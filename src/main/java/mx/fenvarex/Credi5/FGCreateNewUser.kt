/*
 * Runs the new-user registration screen in steps, all writing to one shared User object. First it
 * loads the draft user from preferences and checks a postal code, which reveals the remaining
 * controls. Saving then opens the terms screen, and an accepted result registers the user.
 * Registration success leads to a login with the same credentials, and a login that needs
 * activation leads to client creation. On client creation it opens SmsActivity, while each failure
 * closes the progress dialog and shows a message. A bank code typed in the credit control is
 * looked up separately and written back into that control.
 */
package mx.fenvarex.Credi5

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.fc5.credi5.Utils.appConstants
import com.fc5.credi5.Utils.appUtils
import com.fc5.credi5.model.entitys.Client
import com.fc5.credi5.model.entitys.ClientFactory
import com.fc5.credi5.model.entitys.User
import com.fc5.credi5.model.entitys.UserFactory
import com.fc5.credi5.presenter.CardPresenterImpl
import com.fc5.credi5.presenter.RegisterPresenterImpl
import com.fc5.credi5.presenter.interfaces.CardPresenter
import com.fc5.credi5.presenter.interfaces.RegisterPresenter
import com.fc5.credi5.presenter.interfaces.loginPresenter
import com.fc5.credi5.presenter.loginPresenterImpl
import com.fc5.credi5.views.Activitys.interfaces.CardView
import com.fc5.credi5.views.Activitys.interfaces.LoginView
import com.fc5.credi5.views.Components.C5BankCheckerDelegate
import com.fc5.credi5.views.Components.C5UISearchText
import com.fc5.credi5.views.Components.C5UIViewAccountInfo
import com.fc5.credi5.views.Components.C5UIViewCreditInfo
import com.fc5.credi5.views.Components.C5UIViewLocationInfo
import com.fc5.credi5.views.Components.IViewLocationData
import com.fc5.credi5.views.Dialogs.InProgressDialog

import mx.fenvarex.Credi5.model.entitys.BankInfo
import mx.fenvarex.Credi5.model.entitys.ExtraData
import mx.fenvarex.Credi5.views.Activitys.AcceptDisclosureActivity
import mx.fenvarex.Credi5.views.Activitys.LoginActivityA
import mx.fenvarex.Credi5.views.Activitys.SmsActivity
import mx.fenvarex.Credi5.views.Fragments.ISheetBottomDelegate
import mx.fenvarex.Credi5.views.Fragments.SheetBottomError
import mx.fenvarex.Credi5.views.interfaces.RegisterView

class FGCreateNewUser : Fragment(),IViewLocationData,RegisterView,View.OnClickListener,
    ISheetBottomDelegate,CardView,LoginView,C5BankCheckerDelegate{

    /**
     * Shared state for the whole flow: setupView fills it from preferences, OnLocationSearch sets
     * its postal code, and saveUser copies the control values into it. Its userName and password
     * then drive the login and the SMS screen.
     */
    private var user:User = User()
    /**
     * One dialog instance serves every step: it is shown before a presenter call and destroyed in
     * that call's success or error callback.
     */
    private var inProgressDialog = InProgressDialog()
    /**
     * These presenters are created in setupView, so no callback or click can use them before
     * onViewCreated has run.
     */
    private lateinit var registerPresenter:RegisterPresenter
    private lateinit var loginPresenter: loginPresenter
    private lateinit var cardPresenter:CardPresenter

    private lateinit var btnSaveUser:Button
    private lateinit var locationControl:C5UIViewLocationInfo
    private lateinit var internetControl:C5UIViewAccountInfo
    private lateinit var creditControl:C5UIViewCreditInfo
    private lateinit var btnBackButton:ImageButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_f_g_create_new_user, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView(view)
        setupListeners()
    }

    /**
     * Must run before setupListeners, which uses the controls and buttons assigned here.
     */
    private fun setupView(view:View){
        // The existing user object is passed in instead of a new one being assigned, so the draft
        // stored under "user-register" is loaded into this field.
        UserFactory.makeUserFromPreferencesEx(requireContext(), "user-register", user);
        registerPresenter = RegisterPresenterImpl(this,requireActivity())
        loginPresenter = loginPresenterImpl(this,requireContext())
        cardPresenter = CardPresenterImpl(this,requireActivity())
        btnSaveUser = view.findViewById(R.id.btnSaveUser)
        locationControl = view.findViewById(R.id.locationViewUpdate)
        internetControl = view.findViewById(R.id.internetViewInfo)
        creditControl = view.findViewById(R.id.creditInfoViewUpdate)
        btnBackButton = view.findViewById(R.id.backUpdateInfo)
        // The credit control reports typed bank codes through VerifyCodeWithBank below.
        creditControl.delegateBankInfo = this
    }

    private fun setupListeners(){
        locationControl.delegate = this
        btnSaveUser.setOnClickListener(this)
        btnBackButton.setOnClickListener(this)
    }

    override fun OnLocationSearch(text: C5UISearchText, value: String) {

        // Only a five-character value other than "00000" is sent: "06600" starts the lookup, while
        // "0660" or "00000" shows the invalid-postal-code sheet instead.
        if (value.length == 5 && value != "00000"){

            inProgressDialog.DisplayProgressDialog(requireActivity(),"Buscando","Espere un momento",null,0)
            user.postalCode = value
            registerPresenter.RegisterPostalCodeForUser(value,user)
        }
        else{
            SheetBottomError(
                resources.getString(R.string.k_message_postal_code_invalid),
                this ,
                "k_message_postal_code_invalid" ).show(parentFragmentManager,"k_message_postal_code_invalid")
        }
    }

    /**
     * Here the parameter named user is the list of results, while this.user is the user being
     * built. The internet and credit controls and the save button first appear at this point, so
     * they cannot be used before a postal code succeeds.
     */
    override fun OnSuccesRegisterPostalCode(sender: String?, user: List<User>?) {

        inProgressDialog.DestroyDialog(requireActivity())

        internetControl.visibility = View.VISIBLE
        creditControl.visibility = View.VISIBLE
        btnSaveUser.visibility = View.VISIBLE

        // The double-bang assertion throws if the result list arrives null.
        locationControl.setData(this.user,user!!)
        internetControl.setData(this.user)
    }

    override fun OnErrorRegisteringPostalCode(message: String?) {
        // The sheet is shown on the parent fragment's manager, and the dialog is closed after the
        // sheet is shown.
        SheetBottomError(
            message!!,
            this ,
            "k_error_register_postal" ).show(requireParentFragment().parentFragmentManager,"k_error_register_postal")

        inProgressDialog.DestroyDialog(requireActivity())

    }

    override fun ErrorRegisterUser(message: String?) {
        SheetBottomError(
            message!!,
            this ,
            "k_error_register_user" ).show(requireParentFragment().parentFragmentManager,"k_error_register_user")
        inProgressDialog.DestroyDialog(requireActivity())

    }

    /**
     * The dialog is closed both before and after the sheet is shown.
     */
    override fun OnErrorWhenTryRegisterClient(message: String) {
        inProgressDialog.DestroyDialog(requireActivity())

        SheetBottomError(
            message,
            this,
            "k_error_register_client").show(requireParentFragment().parentFragmentManager,"k_error_register_client")

        inProgressDialog.DestroyDialog(requireActivity())


    }

    /**
     * Final step of the chain. Finishing the host activity takes the registration screens off the
     * back stack, so back from SmsActivity does not return here.
     */
    override fun OnClientCreated(client: Client?) {
        inProgressDialog.DestroyDialog(requireActivity())
        var intent = Intent(requireContext(),SmsActivity::class.java)
        intent.putExtra("username", user.userName.toString())

        startActivity(intent);
        requireActivity().finish()
    }

    override fun OnErrorCreatingCustomer(client: Client?, message: String?) {
        inProgressDialog.DestroyDialog(requireActivity())
        SheetBottomError(
            message!!,
            this ,
            "k_error_creating_client" ).show(parentFragmentManager,"k_error_creating_client")
    }

    /**
     * A login that reports activation is required builds a client from the returned user and
     * registers it; OnClientCreated or OnErrorWhenTryRegisterClient follows.
     */
    override fun LoginSuccesWithActivationRequired(user: User?) {

        cardPresenter.RegiterNewClient(ClientFactory.makeClientWithUser(user!!))
    }

    /**
     * Logs in with the credentials held in this.user, ignoring the parameter, so the login uses
     * what was registered from this screen.
     */
    override fun RegiserUserSuccess(user: User?) {
        var userName = this.user.userName.toString()
        var pass = this.user.password.toString()

        loginPresenter.LoginUser(userName,pass, appUtils.getApplicationsize(requireContext()))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Accepted terms go on to register the user; that chain ends at SmsActivity.
        if (resultCode == appConstants.K_REGISTER_SUCCESS){
            saveUser()
        }
        // A rejected terms result is passed up as the host's own result before the host closes.
        if (resultCode == appConstants.K_REJECT_TERMS){
            requireActivity().setResult(resultCode)
            requireActivity().finish()
        }
    }

    override fun onClick(v: View?) {
        if (v != null) {
            if (v.id == btnSaveUser.id){
                // The terms come first; their result decides in onActivityResult.
                startActivityForResult(Intent(requireContext(), AcceptDisclosureActivity::class.java), appConstants.PERFORM_REGISTER_USER)
            }

            // Back does not leave at once: it asks for confirmation, and the answer comes back
            // through onClickedOk with this identifier.
            if (v.id == btnBackButton.id){
                SheetBottomError(
                    resources.getString(R.string.k_message_back_question_register),
                    this ,
                    "k_message_back_question_register" ).show(parentFragmentManager,"k_message_back_question")
            }
        }
    }

    /**
     * The control values are copied into the user before RegisterUser, so the request carries what
     * is on screen. The progress dialog stays open until a register, login or client callback
     * closes it.
     */
    private fun saveUser() {
        inProgressDialog.DisplayProgressDialog(requireActivity(),"Registrando información","Registrando usuario",null,0)
        UserFactory.addCreditInfoToUser(user,creditControl)
        UserFactory.addLocationInfoToUser(user,locationControl)
        UserFactory.addInternetInfoToUser(user,internetControl)

        // The catch only handles exceptions thrown synchronously by RegisterUser; failures
        // reported later go through ErrorRegisterUser.
        try {
            registerPresenter.RegisterUser(user)
        }
        catch (ex:Exception){

            inProgressDialog.DestroyDialog(requireActivity())

            var message = ex.message.toString()

            SheetBottomError(
                message,
                this ,
                "k_error_register" ).show(parentFragmentManager,"k_error_register")
            return
        }
    }

    /**
     * Receives the identifier that a SheetBottomError was built with; any identifier that is not
     * listed here does nothing.
     */
    override fun onClickedOk(identifier: String) {

        if (identifier.equals("k_message_start_register_user")){
            locationControl.searchControl?.requestFocus()
        }
        if (identifier.equals("k_message_capture_street")){
            locationControl.dropSuburb?.requestFocus()
        }
        if (identifier.equals("k_message_back_question_register")){
            // Confirming the back question goes to the FGRegisterUser destination.
            findNavController().navigate(R.id.FGRegisterUser)
        }
    }

    /// MARK: C5BankChecker Delegate
    override fun VerifyCodeWithBank(code: String) {

        // Codes of any other length are ignored. A BankInfo is built with only the code filled in
        // and every other field empty.
        if(code.length == 5){
            registerPresenter.VerifyCodeWithBank(BankInfo("", "", code, "", "", ExtraData("", "")))
        }
    }

    override fun OnVerifyGettedWithInfo(bankInfo: BankInfo) {
        creditControl.updateBankInfo(bankInfo)
    }

    /**
     * Both bank lookup results end in the same update of the credit control.
     */
    override fun OnBankInfoGetted(bankInfo: BankInfo) {
        OnVerifyGettedWithInfo(bankInfo)
    }

    /**
     * Bank lookup failures only show a long toast, and the credit control is left as it was.
     */
    override fun OnBankInfoNotFound(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show();
    }

    override fun OnErrorGettingFromBank(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show();
    }

    override fun OnErrorGettingBankName(error: String) {
        Toast.makeText(requireContext(), error, Toast.LENGTH_LONG).show();
    }
}
