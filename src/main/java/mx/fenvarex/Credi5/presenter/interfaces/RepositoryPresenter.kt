/*
 * Declares requests for text data, repository settings and the app version, with their callbacks.
 * No member has a body, so an implementer must supply all nine.
 */
package mx.fenvarex.Credi5.presenter.interfaces

import mx.fenvarex.Credi5.model.ServiceSettings
import mx.fenvarex.Credi5.model.entitys.TextData

interface RepositoryPresenter {

    /* Repository methods from Presenter*/
    fun RequestAllTextData()
    fun RequestRepositoryData(serviceSettings: ServiceSettings)
    fun RequestAppVersion()


    /* Repository Callbacks*/
    fun OnTextDataGetted(data: List<TextData>)
    fun OnRepositoryDataGetted(serviceSettings: ServiceSettings)
    fun OnAppVersionOk()
    fun OnAppVersionError()

    /* Repository Errors*/
    fun OnTextWithError(message:String)
    fun OnRepositoryDataWithError(error:String)


}
