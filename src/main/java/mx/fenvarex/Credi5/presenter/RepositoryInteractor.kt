/*
 * Declares repository requests with empty default bodies, so an implementer can override only
 * some.
 */
package mx.fenvarex.Credi5.presenter

import mx.fenvarex.Credi5.model.ServiceSettings

interface RepositoryInteractor {
    fun RequestRepositoryData(serviceSettings: ServiceSettings){}
    fun RequestAllTextData(){}
    fun RequestAppVersion() {}
}
