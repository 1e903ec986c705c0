/*
 * Runs a registration screen that reads a phone number, RFC and CURP, checks them locally, and
 * then drives a presenter through a chain of callbacks. A click on the next button validates the
 * input, opens the progress dialog and calls CheckUserExists. The presenter answers with
 * UserAlreadyExists or UserNotExists. UserNotExists starts a CURP lookup, which ends in
 * OnSuccesRegisterViewCurp or an error callback. Every path after the dialog opens closes it
 * again. applicationUser carries the typed values from the click into those later callbacks.
 */
package mx.fenvarex.Credi5

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.fc5.credi5.model.entitys.User
import com.fc5.credi5.model.entitys.UserFactory
import com.fc5.credi5.presenter.RegisterPresenterImpl
import com.fc5.credi5.presenter.interfaces.RegisterPresenter
import com.fc5.credi5.views.Dialogs.InProgressDialog
import mx.fenvarex.Credi5.views.Components.C5UIEditText
import mx.fenvarex.Credi5.views.Fragments.ISheetBottomDelegate
import mx.fenvarex.Credi5.views.Fragments.SheetBottomError
import mx.fenvarex.Credi5.views.interfaces.RegisterView
import java.util.Locale

class FGRegisterUser : Fragment() , View.OnClickListener , RegisterView,ISheetBottomDelegate,
    TextWatcher {
    private lateinit var inPorgressDialog: InProgressDialog
    private lateinit var registerPresenter: RegisterPresenter
    private lateinit var btnFGRegisterUser : TextView
    private lateinit var C5UIEditTextAUser : C5UIEditText
    private lateinit var C5UIEditTextARFC : C5UIEditText
    private lateinit var C5UIEditTextACurp : C5UIEditText
    private lateinit var closeRegister : ImageButton
    /**
     * Filled on each next-button click and read again in the callbacks, so its values are the ones
     * captured at the last click.
     */
    private var applicationUser : User = User()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_f_g_register_user, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before setupListeners because the listeners use lateinit views that setupView
        // assigns.
        setupView(view)
        setupListeners()
    }

    fun setupView(view : View){
        inPorgressDialog = InProgressDialog()
        registerPresenter = RegisterPresenterImpl(this,requireContext())
        btnFGRegisterUser =  view.findViewById(R.id.nextButton)
        C5UIEditTextARFC = view.findViewById(R.id.textRFC)
        C5UIEditTextAUser = view.findViewById(R.id.text_phone)
        C5UIEditTextACurp = view.findViewById(R.id.textCURP)
        closeRegister = view.findViewById(R.id.closeRegisterModal)

        // The CURP field gets two watchers: this fragment, which copies a CURP prefix into the RFC
        // field, and CurpTextWatcher.
        C5UIEditTextACurp.getText()?.addTextChangedListener(this)
        C5UIEditTextACurp.getText()?.addTextChangedListener( CurpTextWatcher())
        C5UIEditTextARFC.getText()?.addTextChangedListener( RfcTextWatcher())
    }



    fun setupListeners(){
        btnFGRegisterUser.setOnClickListener(this)
        closeRegister.setOnClickListener(this)
    }
    override fun UserAlreadyExists(user: User?) {
        inPorgressDialog.DestroyDialog(requireActivity())
        // Every error sheet is shown on the parent fragment's parent FragmentManager. The same tag
        // string is passed both to the sheet and to show.
        SheetBottomError("El usuario ya existe",
            this,
            "k_user_exists").show(this.requireParentFragment().parentFragmentManager, "k_user_exists")
    }

    override fun UserNotExists(message: String?) {
        applicationUser.curp = C5UIEditTextACurp.getText()?.text.toString()
        // Reads the CURP again from the field rather than from the click and continues only when
        // it is exactly 18 characters. The progress dialog stays open during CheckCurpForUser; the
        // later callbacks close it.
        if(applicationUser.curp.count() != 0 && applicationUser.curp.count() == 18) {
            registerPresenter.CheckCurpForUser("user_register",applicationUser.curp)
        } else {
            SheetBottomError("Revisar información capturada [CURP].",this,"k_check_curp").show(this.requireParentFragment().parentFragmentManager, "k_check_curp")
            inPorgressDialog.DestroyDialog(requireActivity())
        }
    }

    override fun OnErrorWhenGettingCurp(message: String) {
        SheetBottomError(message,this,"k_curp_error").show(this.requireParentFragment().parentFragmentManager, "k_curp_error")
        inPorgressDialog.DestroyDialog(requireActivity())
    }
    override fun OnSuccesRegisterViewCurp(sender: String?, user: User?) {
        // Copies the phone number and RFC captured at the click onto the user the presenter
        // returns, before UserFactory stores it.
        user?.userName  = applicationUser.userName
        user?.rfc = applicationUser.rfc
        UserFactory.makePreferencesFromUser(user,requireContext())
        inPorgressDialog.DestroyDialog(requireActivity())
        // Navigation happens only after the dialog is closed, so the dialog does not stay on
        // screen over the next destination.
        findNavController().navigate(R.id.FGCreateNewUser)
    }
    override fun OnErrorVerifyUserData(message: String?) {
        inPorgressDialog.DestroyDialog(requireActivity())
        SheetBottomError(message!!,this,"k_check_user").show(this.requireParentFragment().parentFragmentManager, "k_check_user")
    }
    /**
     * The pattern must cover the whole string, and + needs at least one character, so an empty
     * string gives false and "AB-12" gives false.
     */
    fun esAlfanumerico(str: String): Boolean {
        val regex = Regex("[A-Za-z0-9]+")
        return regex.matches(str)
    }
    override fun onClick(view: View?) {
        if(view?.id == closeRegister.id){
            // Finishes the whole hosting activity, not just this fragment.
            requireActivity().finish()
        }else if(view?.id == btnFGRegisterUser.id){
            applicationUser.userName = C5UIEditTextAUser.getText()?.text.toString()
            applicationUser.rfc = C5UIEditTextARFC.getText()?.text.toString()
            applicationUser.curp = C5UIEditTextACurp.getText()?.text.toString()
            // Checks run in order: both codes alphanumeric, then a 10-character phone number other
            // than ten zeros, then a 13-character RFC. The first failure shows its sheet, and the
            // progress dialog opens only when all checks pass.
            if(esAlfanumerico(applicationUser.curp) && esAlfanumerico(applicationUser.rfc)){
                if(applicationUser.userName.count() == 10 && applicationUser.userName.toString() != "0000000000") {
                    if( applicationUser.rfc.count() == 0 || applicationUser.rfc.count() != 13){
                        SheetBottomError("Revisar RFC",this,"k_check_rfc").show(this.requireParentFragment().parentFragmentManager, "k_check_rfc")
                    }else{
                        inPorgressDialog.DisplayProgressDialog(requireActivity(), "Espere un momento", "Procesando", null, 0)
                        registerPresenter.CheckUserExists(applicationUser)
                    }
                } else {
                    SheetBottomError("Revisar número de telefono",this,"k_check_phone").show(this.requireParentFragment().parentFragmentManager, "k_check_phone")
                }
            }else{
                SheetBottomError("El RFC y CURP deben contener solo caracteres Alfanumericos.",this,"k_check_rfc_curp").show(this.requireParentFragment().parentFragmentManager, "k_check_rfc_curp")
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
        // The end index is the smaller of the CURP length and 10. A 4-character CURP such as
        // "abcd" gives "ABCD", and an 18-character CURP gives its first 10 characters.
        try {
            // Prefill the RFC field with the first (up to 10) upper-cased characters of the CURP.
            C5UIEditTextARFC.setText( C5UIEditTextACurp.getText()?.text.toString().uppercase(Locale.ROOT).substring(0, if(C5UIEditTextACurp.getText()!!.getText().length < 10){ C5UIEditTextACurp.getText()!!.getText().length } else 10 ))

        }catch(e : Exception){
            // An error here is only logged, and the RFC field keeps its previous text.
            Log.d("Text:", e.message.toString())
        }
    }

    /**
     * Left empty because TextWatcher requires it; only afterTextChanged does any work.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    /**
     * Also required by TextWatcher and left empty.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

}
