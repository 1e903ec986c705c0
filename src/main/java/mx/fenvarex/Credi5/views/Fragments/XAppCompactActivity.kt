/*
 * Base activity giving subclasses typed reads of the launching intent's extras, with an empty
 * string or zero as the fallback.
 */
package mx.fenvarex.Credi5.views.Fragments

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

open class XAppCompactActivity : AppCompatActivity() {

    fun GetExtras() : Bundle? {
        return intent.extras
    }

    fun GetString(key: String): String{
        var value: String = ""
        if(GetExtras() != null && GetExtras()?.getString(key) != null) {
            value = GetExtras()?.getString(key)!!
        }
        return value
    }

    fun GetInt(key: String): Int{
        var value: Int = 0
        if(GetExtras() != null) {
            // Bundle.getInt returns 0 when the key is missing.
            value = GetExtras()?.getInt(key)!!
        }
        return value
    }

}
