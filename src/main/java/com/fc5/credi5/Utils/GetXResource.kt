/*
 * Looks up a string resource by id through this activity's resources and returns the exception
 * message instead of throwing.
 */
package com.fc5.credi5.Utils

import androidx.appcompat.app.AppCompatActivity

class GetXResource: AppCompatActivity() {

    fun GetResourceString(id:Int): String {
        try {
            return resources.getString(id)
        } catch (ex: Exception){
            return ex.message.toString()
        }
    }
}
