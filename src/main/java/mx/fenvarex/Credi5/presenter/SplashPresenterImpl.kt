/*
 * Implements the same RepositoryPresenter contract as the interactor-based presenter but calls
 * RepositoryServiceImpl directly. Text and app-version requests go to the service, and their
 * results and errors go to the view. The three repository-data methods have empty bodies, so
 * RequestRepositoryData starts nothing and those callbacks never reach the view.
 */
package mx.fenvarex.Credi5.presenter

import android.content.Context
import mx.fenvarex.Credi5.model.Repository.Interfaces.RepositoryService
import mx.fenvarex.Credi5.model.Repository.RepositoryServiceImpl
import mx.fenvarex.Credi5.model.ServiceSettings
import mx.fenvarex.Credi5.model.entitys.TextData
import mx.fenvarex.Credi5.presenter.interfaces.RepositoryPresenter
import mx.fenvarex.Credi5.views.interfaces.RepositoryView

class SplashPresenterImpl(val repository: RepositoryView,context: Context) : RepositoryPresenter {
    /**
     * The service is given this presenter, so its replies come back through the On methods of this
     * class.
     */
    private var serviceRepository : RepositoryService = RepositoryServiceImpl(this,context)

    override fun OnTextWithError(message: String) {
        repository.OnTextWithError(message)
    }

    override fun RequestAllTextData() {
        serviceRepository.RequestAllText()
    }

    override fun RequestAppVersion() {
        serviceRepository.RequestAppVersion()
    }

    override fun OnAppVersionOk() {
        repository.OnAppVersionOk()
    }

    override fun OnAppVersionError() {
        repository.OnAppVersionError()
    }

    override fun OnTextDataGetted(data: List<TextData>) {
        repository.OnTextDataGetted(data)

    }



    /**
     * Empty body, so a repository-data result or error arriving here is dropped.
     */
    override fun OnRepositoryDataGetted(serviceSettings: ServiceSettings) {
    }

    override fun OnRepositoryDataWithError(error: String) {

    }

    override fun RequestRepositoryData(serviceSettings: ServiceSettings) {

    }


}
