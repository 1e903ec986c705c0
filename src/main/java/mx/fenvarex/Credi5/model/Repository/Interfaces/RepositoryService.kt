/*
 * Declares requests for text entries, the app version and repository data, each with an empty
 * default body.
 */
package mx.fenvarex.Credi5.model.Repository.Interfaces

import mx.fenvarex.Credi5.model.ServiceSettings
import mx.fenvarex.Credi5.model.entitys.TextData

interface RepositoryService {
    fun RequestTextByKey(textData: TextData){}
    fun RequestAllText(){}
    fun RequestAppVersion(){}
    fun RequestRepositoryData(serviceSettings: ServiceSettings){}


}
