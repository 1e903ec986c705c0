/*
 * Saves a location for a user and reports the saved location back; implementers must override both
 * abstract members.
 */
package mx.fenvarex.Credi5.views.interfaces

import com.fc5.credi5.model.entitys.Location
import com.fc5.credi5.model.entitys.User

public interface LocationView {

    fun SaveLocation(location: Location, user: User)

    /**
     * This extension has the same signature as the abstract member but an empty body, and it can
     * only be called where a LocationView receiver is in scope.
     */
    fun LocationView.SaveLocation(location: Location, user: User) {}

    fun OnLocationSaved(location: Location)

    fun LocationView.OnLocationSaved(location: Location) {}



}
