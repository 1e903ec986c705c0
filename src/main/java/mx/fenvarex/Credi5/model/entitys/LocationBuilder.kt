/*
 * Provides a companion function that is called without an instance to turn a User into a
 * PersonLocation.
 */
package mx.fenvarex.Credi5.model.entitys

import com.fc5.credi5.model.entitys.User

class LocationBuilder {
    companion object {
      fun LocationFromUser(user : User) : PersonLocation {
        // Returns eight empty strings whatever user is passed.
        return PersonLocation("","","","","","","","")
    }
    }
}
