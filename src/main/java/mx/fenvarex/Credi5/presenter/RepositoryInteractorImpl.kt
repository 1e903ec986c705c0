/*
 * Forwards each repository request unchanged to a RepositoryServiceImpl built from the presenter
 * and the context.
 */
package mx.fenvarex.Credi5.presenter

import android.content.Context

import mx.fenvarex.Credi5.model.Repository.Interfaces.RepositoryService
import mx.fenvarex.Credi5.model.Repository.RepositoryServiceImpl
import mx.fenvarex.Credi5.model.ServiceSettings
import mx.fenvarex.Credi5.presenter.interfaces.RepositoryPresenter

class RepositoryInteractorImpl(repositoryPresenter: RepositoryPresenter, context: Context) : RepositoryInteractor {
    private var repositoryRepository: RepositoryService

    /**
     * The presenter goes to the service and is not kept in a field here, so this class has no path
     * of its own for results.
     */
    init {
        repositoryRepository = RepositoryServiceImpl(repositoryPresenter, context)
    }

    override fun RequestRepositoryData(serviceSettings: ServiceSettings) {
        repositoryRepository.RequestRepositoryData(serviceSettings)
    }

    /**
     * RequestAllTextData maps onto the service's RequestAllText.
     */
    override fun RequestAllTextData() {
        repositoryRepository.RequestAllText()
    }

    override fun RequestAppVersion() {
        repositoryRepository.RequestAppVersion()
    }
}
