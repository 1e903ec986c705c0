/*
 * Forwards a request to send data from an activity for credit analysis to
 * IAnalyzerInterfaceInteractorImpl, which is given this presenter at construction, and relays the
 * outcome to the view.
 */
package mx.fenvarex.Credi5.presenter

import androidx.appcompat.app.AppCompatActivity

import mx.fenvarex.Credi5.model.Interactors.IAnalyzerInterfaceInteractorImpl
import mx.fenvarex.Credi5.model.Interactors.interfaces.IAnalyzerInterfaceInteractor
import mx.fenvarex.Credi5.presenter.interfaces.IAnalyzerInterfacePresenter
import mx.fenvarex.Credi5.views.interfaces.IAnalyzerInterfaceView

class IAnalyzerInterfacePresenterImpl : IAnalyzerInterfacePresenter
{
    private var IAnalyzerInteractor:IAnalyzerInterfaceInteractor
    val IAnaylizerView:IAnalyzerInterfaceView

    constructor(view:IAnalyzerInterfaceView)
    {
        this.IAnaylizerView = view
        this.IAnalyzerInteractor = IAnalyzerInterfaceInteractorImpl(this)
    }

    override fun SendDataToCredAnalyzer(activity: AppCompatActivity) {
        IAnalyzerInteractor.SendDataToCredAnalyzer(activity)
    }

    override fun OnErrorGettingFromAnalys(error: String) {
        IAnaylizerView.OnErrorGettingFromAnalys(error)
    }

    // Arrives as OonAnalyzisComplete but calls the view's OnAnalyzisComplete, so the two names
    // must be matched by hand.
    override fun OonAnalyzisComplete(result: String) {
        IAnaylizerView.OnAnalyzisComplete(result)
    }
}
