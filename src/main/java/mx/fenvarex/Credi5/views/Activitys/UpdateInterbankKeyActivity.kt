/*
 * Shows the user's current interbank key and lets them submit a new one. On creation it binds
 * views, builds a BankPresenter from itself and the application user, and requests the current
 * account, whose keySTP OnActualBankAccountGetted writes to the screen. Pressing agree validates
 * the entry, opens a loading dialog with a timeout of 30, and sends the edited user to
 * UpdateBankAccount. The update callbacks close that dialog and show a bottom sheet, and
 * confirming the success sheet finishes the activity.
 */
package mx.fenvarex.Credi5.views.Activitys

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import com.fc5.credi5.model.entitys.User
import com.fc5.credi5.views.Dialogs.IMessageWithTimeout
import com.fc5.credi5.views.Dialogs.LoadingScreen
import mx.fenvarex.Credi5.R
import mx.fenvarex.Credi5.model.entitys.BankInfo
import mx.fenvarex.Credi5.model.entitys.CatalogIssues
import mx.fenvarex.Credi5.model.entitys.SupportMessage
import mx.fenvarex.Credi5.model.entitys.Ticket
import mx.fenvarex.Credi5.presenter.BankPresenter
import mx.fenvarex.Credi5.presenter.IBankView
import mx.fenvarex.Credi5.presenter.interfaces.IBankInterface
import mx.fenvarex.Credi5.views.Fragments.ISheetBottomDelegate
import mx.fenvarex.Credi5.views.Fragments.SheetBottomError
import mx.fenvarex.Credi5.views.Fragments.XSAppCompactActivity
import mx.fenvarex.Credi5.views.interfaces.SupportView

class UpdateInterbankKeyActivity : XSAppCompactActivity(), View.OnClickListener, SupportView, IMessageWithTimeout, IBankInterface, IBankView{
    private lateinit var loadingScreen : LoadingScreen
    private lateinit var backButton: ImageButton
    private lateinit var agreeButton: Button
    private lateinit var actualInterbank: TextView
    private lateinit var newInterbank: EditText
    /**
     * This is assigned in setupView, which onCreate calls before setupListeners, so no click can
     * reach it first.
     */
    private lateinit var bankPresenter : IBankInterface

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_interbank_key)
        setupView()
        setupListeners()
    }

    override fun setupView() {
        backButton = findViewById(R.id.backLocation)
        agreeButton = findViewById(R.id.agreeButton)

        actualInterbank = findViewById(R.id.actualInterbank)
        // Stays blank until OnActualBankAccountGetted fills in the fetched key.
        actualInterbank.text = ""
        newInterbank = findViewById(R.id.newInterbank)

        loadingScreen  = LoadingScreen(this)

        bankPresenter = BankPresenter(this, this, getApplicationUser())
        bankPresenter.GetActualBankAccount(getApplicationUser())
    }

    override fun setupListeners() {
        agreeButton.setOnClickListener(this@UpdateInterbankKeyActivity)
        backButton.setOnClickListener(this@UpdateInterbankKeyActivity)
    }

    override fun onClick(b: View?) {
        // Clicks are matched by view id, so a null view or any other id falls through both checks.
        if (b != null && b.id == agreeButton.id) {
            val interbank = newInterbank.text?.toString()

            // Each message uses one string as both the sheet identifier and the fragment tag,
            // which is how onClickedOk tells the sheets apart.
            if (interbank.isNullOrEmpty()) {
                val sheetBottom = SheetBottomError(
                    this.resources.getString(R.string.k_check_empty_interbank),
                    this@UpdateInterbankKeyActivity,
                    "k_check_empty_interbank"
                )
                sheetBottom.show(this.supportFragmentManager, "k_check_empty_interbank");
                return
            } else if (interbank.length != 18) {
                val sheetBottom = SheetBottomError(
                    this.resources.getString(R.string.k_check_length_interbank),
                    this@UpdateInterbankKeyActivity,
                    "k_check_length_interbank"
                )
                sheetBottom.show(this.supportFragmentManager, "k_check_length_interbank");
                return
            }

            // The dialog opens before the request is sent. This activity is the
            // IMessageWithTimeout listener, so OnTimeoutWithMessage shows a toast and destroys the
            // dialog.
            loadingScreen.DisplayScreenWithTimeout(
                this@UpdateInterbankKeyActivity,
                30,
                this.resources.getString(R.string.await_moment),
                this.resources.getString(R.string.k_update_interbank_inprogress)
            )

            val user = getApplicationUser()
            // The validated key is stored in keySTP on the user object that is then passed to
            // UpdateBankAccount.
            user.keySTP = interbank
            bankPresenter.UpdateBankAccount(user)
        }

        if (b != null && b.id == backButton.id) {
            finish()
        }
    }

    override fun onClickedOk(identifier: String) {
        // Only OK on the success sheet closes the screen; every other identifier is ignored.
        when(identifier) {
            "k_success_update_interbank" -> finish()
            else -> {}
        }
    }

    override fun OnActualBankAccountGetted(user: User) {
        val key = user.keySTP
        actualInterbank.text = user.keySTP
    }

    override fun OnErrorWhenTryGetBankAccount(error: String) {
        Toast.makeText(applicationContext, error, Toast.LENGTH_LONG).show()
    }

    /**
     * Closes the loading dialog and shows the success sheet, whose OK finishes the activity
     * through onClickedOk.
     */
    override fun OnUpdateBankAccountGetted(user: User) {
        loadingScreen.DestroyDialog(this)
        val sheetBottom = SheetBottomError(
            this.resources.getString(R.string.k_success_update_interbank),
            this@UpdateInterbankKeyActivity,
            "k_success_update_interbank"
        )
        sheetBottom.show(this.supportFragmentManager, "k_success_update_interbank");
    }

    /**
     * The error identifier matches no case in onClickedOk, so the screen stays open for another
     * try.
     */
    override fun OnErrorWhenTryUpdateBankAccount(error: String) {
        loadingScreen.DestroyDialog(this)
        val sheetBottom = SheetBottomError(error, this, "k_error_update_interbank")
        sheetBottom.show(this.supportFragmentManager, "k_error_update_interbank")
    }

    override fun OnTimeoutWithMessage(
        message: String,
        alert: AlertDialog,
        instance: LoadingScreen
    ) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        instance.DestroyDialog(this)
    }

}
