/*
 * Connects a RepositoryView to a RepositoryInteractor by passing each Request call down to the
 * interactor and each On callback up to the view unchanged. The interactor is built with this
 * presenter, so its results are meant to come back through the On methods below. No state is kept
 * besides the two collaborators.
 */
package mx.fenvarex.Credi5.presenter

import android.content.Context
import mx.fenvarex.Credi5.model.ServiceSettings
import mx.fenvarex.Credi5.model.entitys.TextData
import mx.fenvarex.Credi5.presenter.interfaces.RepositoryPresenter
import mx.fenvarex.Credi5.views.interfaces.RepositoryView

class RepositoryPresenterImpl(context: Context,val repositoryView: RepositoryView) : RepositoryPresenter {


    /**
     * Built while the presenter is constructed and handed this, so any request made right after
     * construction already has an interactor.
     */
    private var repositoryInteractor : RepositoryInteractor = RepositoryInteractorImpl(this,context)


    override fun RequestAllTextData() {
        repositoryInteractor.RequestAllTextData()
    }

    /**
     * Results are relayed as given, with no filtering or empty-list check.
     */
    override fun OnTextDataGetted(data: List<TextData>) {
        repositoryView.OnTextDataGetted(data)
    }

    override fun OnTextWithError(message: String) {
        repositoryView.OnTextWithError(message)
    }

    override fun OnRepositoryDataGetted(serviceSettings: ServiceSettings) {
        repositoryView.OnRepositoryDataGetted(serviceSettings)
    }

    override fun OnRepositoryDataWithError(error: String) {
        repositoryView.OnRepositoryDataWithError(error)
    }

    override fun RequestRepositoryData(serviceSettings: ServiceSettings) {
        repositoryInteractor.RequestRepositoryData(serviceSettings)
    }

    override fun OnAppVersionError() {
        repositoryView.OnAppVersionError()
    }

    override fun RequestAppVersion() {
        repositoryInteractor.RequestAppVersion()
    }

    override fun OnAppVersionOk() {
        repositoryView.OnAppVersionOk()
    }
}
