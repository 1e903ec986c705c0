/*
 * Base fragment that reads typed values from the hosting activity's intent extras, returning an
 * empty string, zero or false when the extras or the key are missing.
 */
package mx.fenvarex.Credi5.views.Fragments

import android.os.Bundle
import androidx.fragment.app.Fragment

open class XFragment : Fragment() {

    fun GetExtras() : Bundle? {
        // requireActivity throws while the fragment is detached, so these getters only work once
        // it is attached.
        return requireActivity().intent.extras
    }

    fun GetString(key: String): String{
        var value: String = ""
        if(GetExtras() != null && GetExtras()!!.getString(key) != null) {
            value = GetExtras()?.getString(key)!!
        }
        return value
    }

    fun GetInt(key: String): Int{
        var value: Int = 0
        if(GetExtras() != null) {
            value = GetExtras()?.getInt(key)!!
        }
        return value
    }

    fun GetBoolean(key: String) : Boolean{
        var value = false
        if(GetExtras() != null) {
            value  = GetExtras()?.getBoolean(key)!!
        }
        return value
    }
}
