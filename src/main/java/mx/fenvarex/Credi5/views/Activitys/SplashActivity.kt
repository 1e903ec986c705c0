/*
 * Shows the splash screen while loading the app's text data and routing the user to the next
 * screen. On create it registers for in-app update install-state callbacks, then setupView has
 * SplashPresenterImpl fetch the texts. On success the texts are stored in TextRepositoryFactory
 * and the key "k_accepted_credolab" is read through SharedPreferencesManager. That manager reports
 * back through OnGettedFromPreferences, which opens login, or OnNotFound, which opens the
 * tutorial. A downloaded update is completed automatically, and an installed one restarts
 * setupView.
 */
package mx.fenvarex.Credi5.views.Activitys

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus

import mx.fenvarex.Credi5.R
import mx.fenvarex.Credi5.model.Repository.Local.IPreferencesManager
import mx.fenvarex.Credi5.model.Repository.Local.SharedPreferencesManager
import mx.fenvarex.Credi5.model.ServiceSettings
import mx.fenvarex.Credi5.model.entitys.TextData
import mx.fenvarex.Credi5.model.entitys.TextRepositoryFactory
import mx.fenvarex.Credi5.presenter.SplashPresenterImpl
import mx.fenvarex.Credi5.presenter.interfaces.RepositoryPresenter
import mx.fenvarex.Credi5.views.interfaces.RepositoryView

class SplashActivity:AppCompatActivity(),RepositoryView,IPreferencesManager<String>,InstallStateUpdatedListener,View.OnClickListener{



    private lateinit var splashPresenter: RepositoryPresenter
    private lateinit var shPreferneces: SharedPreferencesManager<String>
    private var textStatus:TextView?=null
    private var barLoagin:ProgressBar?=null

    private lateinit var appUpdateManager: AppUpdateManager
    /**
     * onActivityResult reacts only to this request code and returns early for any other.
     */
    private val REQUEST_CODE_UPDATE = 1002

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The manager must exist before the listener is registered, because onStateUpdate calls
        // completeUpdate on it.
        appUpdateManager = AppUpdateManagerFactory.create(this)
        appUpdateManager.registerListener(this)
        setupView()
    }

    /**
     * Also called again from onStateUpdate on INSTALLED, which re-inflates the layout, rebuilds
     * the presenter and preferences manager, and requests the texts again.
     */
    fun setupView(){
        setContentView(R.layout.splash_screen)
        splashPresenter = SplashPresenterImpl(this, this)
        shPreferneces = SharedPreferencesManager(this, this)
        textStatus = findViewById(R.id.txtStatus)
        // The result arrives through OnTextDataGetted or OnTextWithError, both implemented below.
        splashPresenter.RequestAllTextData()
        barLoagin = findViewById(R.id.splashBar)
        barLoagin!!.isIndeterminate
    }


    override fun OnTextDataGetted(data: List<TextData>) {
        TextRepositoryFactory.set(data)
        // The value comes back asynchronously through OnGettedFromPreferences or OnNotFound, which
        // decide the next screen.
        shPreferneces.GetPreference( "k_accepted_credolab" )
    }

    /**
     * On error the user stays on the splash screen with the message shown; nothing navigates away.
     */
    override fun OnTextWithError(message: String) {
         textStatus?.let {
             it.visibility = View.VISIBLE
             it.text = message
         }
    }

    override fun OnAppVersionOk() {

    }

    override fun OnAppVersionError() {

    }

    /**
     * finish() removes the splash from the back stack, so pressing Back on the tutorial does not
     * return here.
     */
    override fun OnNotFound(withKey: String) {
        if( withKey == "k_accepted_credolab" ){
            finish()
            startActivity(Intent(this,TutorialWithPager::class.java))
        }
    }

    /**
     * Any stored value for the key, whatever its content, sends the user to LoginActivityA.
     */
    override fun OnGettedFromPreferences(value: String, withKey: String) {

        if( withKey == "k_accepted_credolab" ){
            finish()
            startActivity(Intent(this,LoginActivityA::class.java))

        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        // Verifica que request code sea igual al que definimos
        if (requestCode != REQUEST_CODE_UPDATE) {
            return
        }

        // Verifica que la operación fue exitosa
        if (resultCode != RESULT_OK) {
            textStatus?.let {
                it.visibility = View.VISIBLE
                it.text = resources.getString(R.string.k_error_when_update)
            }
        }
    }

    /**
     * Only DOWNLOADED and INSTALLED are handled; every other status is ignored.
     */
    override fun onStateUpdate(state: InstallState) {
        when (state.installStatus()) {
            InstallStatus.DOWNLOADED -> {
                appUpdateManager.completeUpdate()
            }

            InstallStatus.INSTALLED -> {
                setupView()
            }

        }
    }

    /**
     * The clicked view is not checked. The store app's market URI is tried first, and the web
     * listing is the fallback when no activity can handle that scheme.
     */
    override fun onClick(p0: View?) {
        val packageName = this.packageName
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$packageName")
                )
            )
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }
    }

}
