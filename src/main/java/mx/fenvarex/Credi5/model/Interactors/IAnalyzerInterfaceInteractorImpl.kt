/*
 * Delegates the analyzer call to a repository it builds itself; the repository gets the same
 * presenter passed to this interactor, and the activity passes straight through.
 */
package mx.fenvarex.Credi5.model.Interactors

import androidx.appcompat.app.AppCompatActivity

import mx.fenvarex.Credi5.model.Interactors.interfaces.IAnalyzerInterfaceInteractor
import mx.fenvarex.Credi5.model.Repository.Interfaces.IAnalyzerInterfaceRepository
import mx.fenvarex.Credi5.model.Repository.Local.IAnalyzerInterfaceRepositoryImpl
import mx.fenvarex.Credi5.presenter.interfaces.IAnalyzerInterfacePresenter

class IAnalyzerInterfaceInteractorImpl(
    val IAnalyzerPresenter: IAnalyzerInterfacePresenter
) :
    IAnalyzerInterfaceInteractor {
    /**
     * Built once per interactor at construction and reused for every call.
     */
    private val IAnalyzerRepository: IAnalyzerInterfaceRepository = IAnalyzerInterfaceRepositoryImpl(IAnalyzerPresenter)


    override fun SendDataToCredAnalyzer(activity: AppCompatActivity) {
        IAnalyzerRepository.SendDataToCredAnalyzer(activity)
    }
}
