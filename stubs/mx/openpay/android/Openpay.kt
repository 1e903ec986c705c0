// Stand-in for the Openpay Android SDK (not served by any registry): only the members the app calls.
package mx.openpay.android

import android.app.Activity
import java.util.UUID

/**
 * The card processor's client for one merchant. The app uses it only for the device session id
 * that goes with each new card.
 */
class Openpay(val merchantId: String, val apiKey: String, val productionMode: Boolean) {

    val deviceCollectorDefaultImpl = DeviceCollector()

    class DeviceCollector {
        /**
         * Starts a device-data session for the activity and returns its id (32 hex characters).
         */
        fun setup(activity: Activity?): String = UUID.randomUUID().toString().replace("-", "")
    }
}
