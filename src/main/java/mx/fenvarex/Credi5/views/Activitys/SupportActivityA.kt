/*
 * Provides a support-ticket form. setupView binds the views, creates the presenter, requests the
 * issue catalog and prefills the name and phone from the logged-in user. The send button runs
 * SendTicketToSupport, which needs READ_PHONE_STATE. If the permission is granted, it builds a
 * Ticket, shows a loading dialog with a timeout and hands the ticket to the presenter. The
 * presenter answers through the SupportView callbacks. On success a bottom sheet appears, and its
 * OK button opens a chat with the support number and closes the screen. A denied permission shows
 * an explanatory sheet instead.
 */
package mx.fenvarex.Credi5.views.Activitys

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.fc5.credi5.Utils.appConstants
import com.fc5.credi5.Utils.appUtils
import com.fc5.credi5.views.Components.C5UIDropDown
import com.fc5.credi5.views.Components.IDropDownInterface
import com.fc5.credi5.views.Dialogs.IMessageWithTimeout
import com.fc5.credi5.views.Dialogs.LoadingScreen

import mx.fenvarex.Credi5.R
import mx.fenvarex.Credi5.model.entitys.CatalogIssues
import mx.fenvarex.Credi5.model.entitys.Ticket
import mx.fenvarex.Credi5.presenter.SupportPresenterImpl
import mx.fenvarex.Credi5.presenter.interfaces.SupportPresenter
import mx.fenvarex.Credi5.views.Components.C5UIEditText
import mx.fenvarex.Credi5.views.Fragments.ISheetBottomDelegate
import mx.fenvarex.Credi5.views.Fragments.SheetBottomError
import mx.fenvarex.Credi5.views.Fragments.XSAppCompactActivity
import mx.fenvarex.Credi5.views.interfaces.SupportView

import android.telephony.TelephonyManager

/**
 * Acts as the callback target for the presenter (SupportView), the dropdowns, click events and the
 * loading screen's timeout (IMessageWithTimeout).
 */
class SupportActivityA:XSAppCompactActivity(),IDropDownInterface, View.OnClickListener, SupportView,IMessageWithTimeout {



    private lateinit var dropIssue: C5UIDropDown
    private lateinit var dropIsRecurrent: C5UIDropDown
    private lateinit var buttonSendTicket:Button
    private lateinit var loadingScreen: LoadingScreen
    private lateinit var ticketPresenter:SupportPresenter
    private lateinit var descriptionIssue: C5UIEditText
    private lateinit var contactNumber: C5UIEditText
    private lateinit var fullName: C5UIEditText


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before setupView runs findViewById, and setupListeners must
        // follow setupView because it uses the lateinit views assigned there.
        setContentView(R.layout.activity_support_activity)
        setupView()
        setupListeners()
    }

    override fun setupView() {
        dropIssue = findViewById(R.id.dropIssue)
        dropIsRecurrent = findViewById(R.id.isRecurrent)
        buttonSendTicket = findViewById(R.id.btnSend)
        descriptionIssue = findViewById(R.id.descriptionIssue)
        contactNumber = findViewById(R.id.contactNumber)
        fullName = findViewById(R.id.fullnameUser)
        ticketPresenter = SupportPresenterImpl(this,this)
        ticketPresenter.RequestCatalogForIssues()
        // The static array is only a starting list; OnRuquestCatalogPorIssuesGetted replaces this
        // adapter with the server catalog when it arrives.
        dropIssue.setAdapter(
            ArrayAdapter.createFromResource(this, R.array.type_of_issue, R.layout.drop_item_country)
        )
        dropIsRecurrent.setAdapter(
            ArrayAdapter.createFromResource(
                this,
                R.array.yes_no_question,
                R.layout.drop_item_country
            )
        )
        // SendTicketToSupport and the callbacks use this dialog, so it must be created before any
        // send.
        loadingScreen = LoadingScreen(this)
        setupData()
    }

    /**
     * When the logged-in user has a non-empty userName, both fields are filled from the stored
     * user and disabled so they can't be edited.
     */
    fun setupData(){
        if( getApplicationUser().userName.toString().length > 0 ){
            contactNumber.getText()?.isEnabled=false
            fullName.getText()?.isEnabled=false
            contactNumber.getText()?.setText( getApplicationUser().userName.toString() )
            fullName.getText()?.setText( getApplicationUser().fullname.toString() )
        }
    }

    override fun OnErrorGettingCatalogForIssues(message: String) {

    }

    override fun OnRuquestCatalogPorIssuesGetted(catalog: CatalogIssues) {
        // Each catalog entry contributes its des_issue text, in catalog order; setting a new
        // adapter replaces the previous list.
        dropIssue.setAdapter(ArrayAdapter(this, R.layout.drop_item_country, catalog.data.map { it.des_issue }))
    }

    override fun setupListeners() {
        dropIsRecurrent.delegate = this
        buttonSendTicket.setOnClickListener(this)
    }

    override fun OnChangeItemSelected(c5UIDropDown: C5UIDropDown?, itemSelected: Int) {

    }

    fun SendTicketToSupport(){
        try {
            val telephonyManager: TelephonyManager =
                getSystemService(TELEPHONY_SERVICE) as TelephonyManager
            // Without the permission the ticket is not sent. Nothing resends it after the
            // permission is granted, so the user must tap send again.
            if (ActivityCompat.checkSelfPermission(
                    this, Manifest.permission.READ_PHONE_STATE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                    // Both title and issue take only the first character of the selected item's
                    // text, e.g. an item reading "Abc" yields "A". An empty text makes substring
                    // throw, which the catch below turns into a toast.
                    val prefixTicket = dropIssue.spinner?.selectedItem.toString().substring(0,1)
                    val description = descriptionIssue.getText()?.text.toString()
                    val issueType = dropIssue.spinner?.selectedItem.toString().substring(0,1)
                            // The stored user's values take precedence, and the typed field text
                            // is used only when the stored value is an empty string.
                            val fullname = if( getApplicationUser().fullname.toString() == ""  ){
                                fullName.getText()?.text.toString()
                            }else{
                                getApplicationUser().fullname.toString()
                            }
                            val username =  if( getApplicationUser().userName.toString() == ""  ){
                                contactNumber.getText()?.text.toString()
                            }else{
                                getApplicationUser().userName.toString()
                            }
                            val latitude = getCurrentLatitude()
                    val longitude = getCurrentLongitude()
                        val isRecurrent = dropIsRecurrent.getItemSelected()
                        // This local contactNumber shadows the field of the same name; it holds
                        // the device identifier that is sent as deviceImei.
                        val contactNumber = appUtils.getDeviceIdentifier(this).toString()
                val ticket = Ticket(
                    id = 0,
                    title = prefixTicket,
                    body = description,
                    issue = issueType,
                    status = 0,
                    fullName = fullname,
                    phone = username,
                    latitude = latitude,
                    longuitude = longitude,
                    isRecurrent = isRecurrent,
                    deviceImei = contactNumber,
                    data = 0
                )
                    // The dialog is shown before sending. If 30 expires first,
                    // OnTimeoutWithMessage toasts and dismisses it.
                    loadingScreen.DisplayScreenWithTimeout(this, 30,"Espere un momento","Registrando incidencia.")
                    ticketPresenter.SendTicketToSupport(ticket)

            } else {
                //when permission is not granted
                requestPermissions(arrayOf(Manifest.permission.READ_PHONE_STATE), appConstants.K_PERMISSION_PHONE_STATE)
            }
        }catch (ex:Exception){
            // Any exception raised while building or sending the ticket is reported only as a
            // toast of its message.
            Toast.makeText(this, ex.message.toString(),Toast.LENGTH_LONG).show()
        }
    }

    override fun onClick(v: View?) {
        // Only the send button triggers a send; a null view or any other id is ignored.
        val flag = when(v?.id){
            buttonSendTicket.id -> true
            else -> false
        }
        if( flag ) SendTicketToSupport()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == appConstants.K_PERMISSION_PHONE_STATE) {
            // -1 is PackageManager.PERMISSION_DENIED. Only the first result is checked, and the
            // sheet's identifier "k_accept_permission" is ignored by onClickedOk.
            if (grantResults.isNotEmpty() && grantResults[0] == -1) {
                if (ContextCompat.checkSelfPermission(this,
                        permissions[0]
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    val message = getString(R.string.k_permissions_call)
                    SheetBottomError(message, this,"k_accept_permission", false, "Entendido","").show(supportFragmentManager,"k_accept_permission")

                }
            }

        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * The loading dialog is dismissed before the error toast, so the user can retry.
     */
    override fun OnErrorSendingTicket(message: String) {
        loadingScreen.DestroyDialog(this)
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun OnErrorSendingMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Only the ticket-created sheet acts on OK. It opens the chat first and then finishes this
     * screen.
     */
    override fun onClickedOk(identifier: String) {
        if( identifier == "k_ticket_created" ){
             OpenWhatsWindow()
            finish()
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is not installed. In that case
     * the exception is only logged and nothing opens.
     */
    fun OpenWhatsWindow(){
        val numberPhone = resources.getString(R.string.k_number_support)
        val whatsUri = "https://api.whatsapp.com/send?phone=$numberPhone"
        try {
            packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES)
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(whatsUri)
            startActivity(i)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }


    override fun OnSupportTicketCreated(ticket: Ticket) {
        // The ticket's data value returned by the presenter is formatted into the confirmation
        // string.
        val message = resources.getString(R.string.k_ticket_created,ticket.data.toString())
        SheetBottomError(message, this,"k_ticket_created", false, "Entendido","").show(supportFragmentManager,"k_ticket_created")
        loadingScreen.DestroyDialog(this)
    }

    /**
     * Runs when the loading screen's timeout expires. It shows the message and dismisses the
     * dialog through the given instance.
     */
    override fun OnTimeoutWithMessage(
        message: String,
        alert: AlertDialog,
        instance: LoadingScreen
    ) {
        Toast.makeText(this,message,Toast.LENGTH_LONG ).show()
        instance.DestroyDialog(this)
    }


}
