/*
 * Wraps a private SharedPreferences file named at construction, writing strings with apply and
 * reading them back with an empty-string default.
 */
package com.fc5.credi5.Utils

import android.content.Context
import android.content.SharedPreferences

class appPreferences(val context: Context, var preferencesName: String) {
    val storage:SharedPreferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)

    fun setValue(name:String?, value: String?): Unit  = storage.edit().putString(name, value).apply()


    fun getValue(name:String?): String? = storage.getString(name,"")

}
