/*
 * Stores the fixed marker "k_cr_disabled" under the key "uuid" and then passes that same marker to
 * the presenter as the analysis result. The class is its own preferences listener, but it
 * overrides none of the callbacks, so they do nothing.
 */
package mx.fenvarex.Credi5.model.Repository.Local

import androidx.appcompat.app.AppCompatActivity

import mx.fenvarex.Credi5.model.Repository.Interfaces.IAnalyzerInterfaceRepository
import mx.fenvarex.Credi5.presenter.interfaces.IAnalyzerInterfacePresenter

class IAnalyzerInterfaceRepositoryImpl(val presenter:IAnalyzerInterfacePresenter) :
    IAnalyzerInterfaceRepository, IPreferencesManager<String> {
    private var sharedPreferencesManager:SharedPreferencesManager<String>?=null
    override fun SendDataToCredAnalyzer(activity:AppCompatActivity) {
        sharedPreferencesManager =
            SharedPreferencesManager<String>(activity.applicationContext,  this)
        // The value goes into a preferences file named "uuid", since SharedPreferencesManager
        // opens one file per key.
        sharedPreferencesManager?.SavePreference("uuid", "k_cr_disabled")

        // This runs right after the save and passes the constant, not a value read back from
        // storage.
        presenter.OonAnalyzisComplete("k_cr_disabled")

    }
}
