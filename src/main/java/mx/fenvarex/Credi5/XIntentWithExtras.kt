package mx.fenvarex.Credi5

import android.content.Context
import android.content.Intent

import com.fc5.credi5.model.entitys.User

/**
 * Intent that can carry the user's data
 * as extras between activities.
 */

class XIntentWithExtras(context: Context, cls: Class<*>)  : Intent(context, cls) {

    // The key is not used; the user's fields are stored under fixed keys
    fun putExtra(key: String, user: User){
        // The receiving activity must read these exact keys; calling this twice overwrites the
        // same four extras.
        super.putExtra("userName", user.userName)
        super.putExtra("name", user.name)
        super.putExtra("fatherlastname", user.fatherlastname)
        super.putExtra("motherlastname", user.motherlastname)
    }
}
