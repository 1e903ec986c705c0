/*
 * Builds User objects and fills them with data: new users from a token or from credentials, fields
 * copied in from three registration view components, and a round trip through a named preferences
 * store. The add* methods change the user passed in and do nothing when it is null, so callers can
 * apply them one after another to a single User made by from or MakeUserWithtoken.
 * makePreferencesFromUser writes identity fields under fixed keys, and the two
 * makeUserFromPreferences methods read those keys back from the same store, so saved values exist
 * only after a write.
 */
package com.fc5.credi5.model.entitys

import android.content.Context
import com.fc5.credi5.Utils.appPreferences
import com.fc5.credi5.Utils.appUtils
import com.fc5.credi5.views.Components.C5UIViewAccountInfo
import com.fc5.credi5.views.Components.C5UIViewCreditInfo
import com.fc5.credi5.views.Components.C5UIViewLocationInfo

class UserFactory {
    companion object {

        /**
         * Only the token is set; every other field keeps whatever User() gives it.
         */
        fun MakeUserWithtoken(token:String): User {
            var mUser: User  = User()
            mUser.token = token
            return mUser
        }

        /**
         * Nothing is checked here; length and presence rules are applied later by
         * UserVerificator.IsValidUser.
         */
        fun from(username: String,password: String, size: String): User {
            var mUser: User  = User()
            mUser.userName = username
            mUser.password = password
            mUser.size = size
            return mUser

        }

        /**
         * setData(theUser) runs first, so the view gets the user before the entered email,
         * password and confirmation are read back into it; deviceIMEI comes from
         * appUtils.getDeviceIdentifier using the view's own context.
         */
        fun addInternetInfoToUser(user: User?,internetInfo:C5UIViewAccountInfo){
            user?.let { theUser ->
                internetInfo.setData(theUser)
                theUser.email  = internetInfo.getAccountData().emaildata.toString()
                theUser.password  = internetInfo.getAccountData().password.toString()
                theUser.confirmPassword = internetInfo.getAccountData().confirmPassword.toString()
                theUser.deviceIMEI =  appUtils.getDeviceIdentifier(internetInfo.context).toString()
            }
        }

        /**
         * Copies eight employee fields into the user, calling getEmployee() again for each field
         * instead of holding one result.
         */
        fun addCreditInfoToUser(user: User?, creditInfo:C5UIViewCreditInfo){
            user?.let { theUser ->
                theUser.nip = creditInfo.getEmployee().nif
                theUser.jobType = creditInfo.getEmployee().jobtitle
                theUser.ownHouse = creditInfo.getEmployee().ownHouse
                theUser.amountPerMonth = creditInfo.getEmployee().amountperMonth
                theUser.schoolLevel = creditInfo.getEmployee().schoolDegree
                theUser.numberOfChildrens = creditInfo.getEmployee().numberOfchildren
                theUser.keySTP = creditInfo.getEmployee().keyStp
                theUser.numberOfLoansPerMonth = creditInfo.getEmployee().numberOfLoansPerMonth
            }
        }

        /**
         * Copies only street, suburb and the two house numbers from the view's user; postalCode,
         * state and municipality are left as they were, though IsValidUser requires them.
         */
        fun addLocationInfoToUser(user: User?, locationView:C5UIViewLocationInfo){
            user?.let { theUser ->
                theUser.street =  locationView.user.street
                theUser.suburb =  locationView.user.suburb
                theUser.externalNumber = locationView.user.externalNumber
                theUser.internalNumber =  locationView.user.internalNumber
            }
        }

        /**
         * Name of the preferences store used by every read and write in this class.
         */
        private val PREFERANCES_NAME = "user-register"

        /**
         * Writes eleven values, opening appPreferences again for each key; the keys must match the
         * strings read in makeUserFromPreferencesEx or a restored field will miss its value.
         */
        fun makePreferencesFromUser(user: User?,applicationContext: Context){
            user?.let { theUser ->
                appPreferences(applicationContext,PREFERANCES_NAME).setValue("phonenumber",theUser.userName)
                appPreferences(applicationContext,PREFERANCES_NAME).setValue("userName",theUser.userName)
                appPreferences(applicationContext,PREFERANCES_NAME).setValue("curp",theUser.curp)
                appPreferences(applicationContext,PREFERANCES_NAME).setValue("pwdaux",theUser.pwdaux)
                appPreferences(applicationContext,PREFERANCES_NAME).setValue("rfc",theUser.rfc)
                appPreferences(applicationContext,PREFERANCES_NAME).setValue("birthdate",theUser.birthdate)
                appPreferences(applicationContext,PREFERANCES_NAME).setValue("country",theUser.country)
                appPreferences(applicationContext,PREFERANCES_NAME).setValue("state",theUser.state)
                appPreferences(applicationContext,PREFERANCES_NAME).setValue("name",theUser.name)
                appPreferences(applicationContext,PREFERANCES_NAME).setValue("fatherlastname",theUser.fatherlastname)
                appPreferences(applicationContext,PREFERANCES_NAME).setValue("motherlastname",theUser.motherlastname)
            }
        }


        /**
         * Returns a new User with only name and both last names restored.
         */
        fun makeUserFromPreferences(applicationContext: Context, preferencesName: String): User {
            var retUser : User  = User()
            retUser.name = appPreferences(applicationContext,PREFERANCES_NAME).getValue("name").toString()
            retUser.motherlastname = appPreferences(applicationContext,PREFERANCES_NAME).getValue("motherlastname").toString()
            retUser.fatherlastname = appPreferences(applicationContext,PREFERANCES_NAME).getValue("fatherlastname").toString()
            return retUser

        }

        /**
         * Fills the caller's retUser in place and also returns it, reading every key that
         * makePreferencesFromUser writes and passing each result through toString().
         */
        fun makeUserFromPreferencesEx(applicationContext: Context, preferencesName: String,retUser: User): User {
            retUser.name = appPreferences(applicationContext,PREFERANCES_NAME).getValue("name").toString()
            retUser.motherlastname = appPreferences(applicationContext,PREFERANCES_NAME).getValue("motherlastname").toString()
            retUser.fatherlastname = appPreferences(applicationContext,PREFERANCES_NAME).getValue("fatherlastname").toString()
            retUser.userName = appPreferences(applicationContext,PREFERANCES_NAME).getValue("userName").toString()
            retUser.curp = appPreferences(applicationContext,PREFERANCES_NAME).getValue("curp").toString()
            retUser.rfc = appPreferences(applicationContext,PREFERANCES_NAME).getValue("rfc").toString()
            retUser.pwdaux = appPreferences(applicationContext,PREFERANCES_NAME).getValue("pwdaux").toString()
            retUser.birthdate = appPreferences(applicationContext,PREFERANCES_NAME).getValue("birthdate").toString()
            retUser.country = appPreferences(applicationContext,PREFERANCES_NAME).getValue("country").toString()
            retUser.state = appPreferences(applicationContext,PREFERANCES_NAME).getValue("state").toString()
            retUser.phonenumber = appPreferences(applicationContext,PREFERANCES_NAME).getValue("phonenumber").toString()
            return retUser

        }

    }
}
