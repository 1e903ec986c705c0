/*
 * Final tutorial page: it gates entry to the login screen on consent and runtime permissions. The
 * finish button launches a multi-permission request only when checkAccept is ticked. The result
 * callback shows a toast for each denied permission. When camera and coarse location are both
 * granted, it saves k_accepted_required_permissions. The preferences manager's save callback then
 * opens a PermissionDisclosure dialog. Accepting the dialog saves a second key, and that save
 * dismisses the dialog and starts LoginActivityA; rejecting it shows a bottom-sheet error.
 */
package com.fc5.credi5.views.Activitys.Fragments.Tutorial

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fc5.credi5.model.entitys.ItemRow
import com.fc5.credi5.views.Activitys.Adapters.AdapterItemPermission
import com.fc5.credi5.views.Activitys.Adapters.interfaces.IFragment
import com.fc5.credi5.views.Activitys.Adapters.interfaces.IFragmentUpdateDelegate
import com.fc5.credi5.views.Activitys.PrivacyPolicyActivity
import com.fc5.credi5.views.Dialogs.InProgressDialog
import mx.fenvarex.Credi5.R
import mx.fenvarex.Credi5.model.Repository.Local.IPreferencesManager
import mx.fenvarex.Credi5.model.Repository.Local.SharedPreferencesManager
import mx.fenvarex.Credi5.views.Activitys.LoginActivityA
import mx.fenvarex.Credi5.views.Activitys.TermsConditionsActivity
import mx.fenvarex.Credi5.views.Dialogs.IPermissionDisclosure
import mx.fenvarex.Credi5.views.Dialogs.PermissionDisclosure
import mx.fenvarex.Credi5.views.Fragments.ISheetBottomDelegate
import mx.fenvarex.Credi5.views.Fragments.SheetBottomError

class PermissionRequestStep : Fragment(), IFragment, View.OnClickListener,
    IPermissionDisclosure, ISheetBottomDelegate,IPreferencesManager<String> {

    private var btnFinish         : TextView?        =  null
    private var btnReject         : TextView?        =  null
    private var delegate          : IFragmentUpdateDelegate? = null
    private var rvPermissionList  : RecyclerView?    =  null
    private var adapter           : AdapterItemPermission? =  null
    private var OpenTermsAndConditions: TextView?    =  null
    private var OpenPrivacyPolicy : TextView?        =  null
    private var checkAccept       : CheckBox?        = null
    private var inProgressdialog  : InProgressDialog?= null
    /**
     * This is assigned only in the permissions-key branch of OnPreferencesSaved. The later dismiss
     * relies on that branch having run first; otherwise the lateinit access throws.
     */
    private lateinit var permissionDialog  : PermissionDisclosure
    /**
     * This receives this fragment as its IPreferencesManager, and the fragment implements the
     * save, error and read callbacks below.
     */
    private lateinit var shPreferneces: SharedPreferencesManager<String>

    fun PermissionRequestStep(clicked: IFragmentUpdateDelegate?) {
        this.delegate = clicked
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_permission_request_step, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must be set before any permission result or disclosure click arrives, because both
        // of those write through it.
        shPreferneces = SharedPreferencesManager(requireContext(),this)

        btnFinish   = view.findViewById(R.id.btnFinishStep)
        btnReject   = view.findViewById(R.id.btnCancelStep)
        btnFinish!!.setOnClickListener(this)
        btnReject!!.setOnClickListener(this)
        checkAccept = view.findViewById(R.id.checkAccept)
        OpenTermsAndConditions = view.findViewById(R.id.terms_and_conditions_text)
        OpenPrivacyPolicy = view.findViewById(R.id.privacy_policy_text)
        setupView(view)
    }

    /**
     * Registered in a property initializer, so it runs during fragment construction, before the
     * fragment is created, as registerForActivityResult requires. The callback gets a map from
     * permission name to granted flag. Because the checks use != true, a missing entry counts as
     * denied.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { isGranted ->
            if (isGranted[Manifest.permission.ACCESS_COARSE_LOCATION] != true) {
                Toast.makeText(requireContext(),"Es necesario dar permisos de geolocalización",Toast.LENGTH_LONG).show()
            }
            if (isGranted[Manifest.permission.CAMERA] != true) {
                Toast.makeText(requireContext(),"Es necesario dar permisos de uso a camara",Toast.LENGTH_LONG).show()
            }
            if (isGranted[Manifest.permission.READ_CALENDAR] != true) {
                Toast.makeText(requireContext(),"Es necesario dar permisos de calendadrio",Toast.LENGTH_LONG).show()
            }
            // READ_CALENDAR is left out of this condition. If camera and location are granted but
            // calendar is denied, the calendar toast still shows and the key is still saved.
            if (isGranted[Manifest.permission.CAMERA] == true &&
                isGranted[Manifest.permission.ACCESS_COARSE_LOCATION] == true) {
                shPreferneces.SavePreference("k_accepted_required_permissions","accepted")
            }
        }

    /**
     * These three names are passed to the launcher as they are. Their order does not matter,
     * because the results are read by name.
     */
    private val permissionsRequired = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.READ_CALENDAR
    )

    /**
     * This is called at the end of onViewCreated, after the two link TextViews are looked up. The
     * !! below relies on that order. It builds three ItemRow entries from string resources and
     * their second string arguments, and hands them to a new adapter.
     */
    fun setupView(view: View) {
        val listCharacters = listOf<ItemRow>(
            ItemRow(resources.getString(R.string.location_permission_reason),"2131230899"),
            ItemRow(resources.getString(R.string.camera_permission_reason),"2131230877"),
            ItemRow(resources.getString(R.string.app_permission_reason),"2131230867")
        )

        OpenTermsAndConditions!!.setOnClickListener {
            OpenTermsAndConditions()
        }

        OpenPrivacyPolicy!!.setOnClickListener {
            OpenPrivacyPolicy()
        }

        rvPermissionList = view.findViewById(R.id.rvPermissionList)
        rvPermissionList!!.layoutManager = LinearLayoutManager(view.context)
        rvPermissionList!!.adapter = AdapterItemPermission(listCharacters)
        inProgressdialog = InProgressDialog()
    }

    private fun OpenPrivacyPolicy(){
        startActivity(Intent(requireContext(),PrivacyPolicyActivity::class.java))
    }

    private fun OpenTermsAndConditions(){
        startActivity(Intent(requireContext(),TermsConditionsActivity::class.java))
    }

    /**
     * Dispatches by comparing the clicked view's id with the ids of the two buttons. A click on
     * any other view has no effect.
     */
    override fun onClick(button: View?) {

        if(button!!.id == btnReject!!.id) {
            Toast.makeText(requireContext(),"Para continuar utilizando la aplicación debes aceptar los permisos requeridos.",Toast.LENGTH_LONG).show()
            return
        }

        if(button.id == btnFinish!!.id) {
            // The system permission dialog is requested only after the consent checkbox is ticked.
            // Otherwise, a toast asks the user to accept the privacy policy and terms.
            if(checkAccept!!.isChecked) {
                requestPermissionLauncher.launch(permissionsRequired)
            } else {
                Toast.makeText(requireContext(),"Acepta Política de privacidad y Terminos y condiciones para continuar.",Toast.LENGTH_LONG).show()
            }
            return
        }
    }

    override fun onClickedAcceptDisclosure() {
        // Saving this key drives the second branch of OnPreferencesSaved, which closes the dialog
        // and opens the login screen.
        shPreferneces.SavePreference("k_accepted_credolab","true")
    }

    override fun onClickedRejectDisclosure() {
        // Passes the same string resource as both text arguments and makes this fragment the
        // sheet's delegate. The sheet is shown under the tag k_permission_required.
        SheetBottomError(resources.getString(R.string.k_required_accept_disclosure),this,resources.getString(R.string.k_required_accept_disclosure))
            .show(parentFragmentManager,"k_permission_required")
    }

    override fun OnErrorWhenSavingPreferences(withKey: String) {
        Toast.makeText(requireContext(),"No se pueden cargar las preferencias",Toast.LENGTH_LONG).show()
    }

    /**
     * Branches on the saved key. The permissions key creates and shows the disclosure dialog, and
     * the disclosure key closes it and starts login. Any other key leads to no action.
     */
    override fun OnPreferencesSaved(value: String, withKey: String) {
        if(withKey == "k_accepted_required_permissions") {
            permissionDialog = PermissionDisclosure()
            permissionDialog.DisplayDisclosure(requireContext(), requireActivity(),this)
        }

        if(withKey == "k_accepted_credolab") {  // after the credolab has been accepted
            permissionDialog.dialog.dismiss()
            startActivity(Intent(requireContext(),LoginActivityA::class.java))
        }
    }

    override fun OnGettedFromPreferences(value: String, withKey: String) {
    }
}
