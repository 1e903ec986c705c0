/*
 * Callbacks for service settings and text data loaded from a repository and for an app version
 * check. Each has an error counterpart, and all have empty defaults.
 */
package mx.fenvarex.Credi5.views.interfaces

import mx.fenvarex.Credi5.model.ServiceSettings
import mx.fenvarex.Credi5.model.entitys.TextData

public interface RepositoryView {

    fun OnRepositoryDataGetted(serviceSettings: ServiceSettings) {}

    fun OnRepositoryDataWithError(error: String) {}

    fun OnAppVersionOk() {}

    /**
     * Reports a version problem without any message or detail.
     */
    fun OnAppVersionError() {}

    fun OnTextDataGetted(data: List<TextData>) {}

    fun OnTextWithError(message:String) {}
}
