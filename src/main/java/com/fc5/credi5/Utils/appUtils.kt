/*
 * Gathers stateless helpers in a companion object: AES decryption of Base64 text, Base64 encoding
 * of bitmaps, reading EditText and Spinner values from a view, decoding a Base64 JSON token into a
 * User, and reading device and package details. Several helpers catch their own exceptions and
 * fall back to null, an empty string or zero, so callers must test those values rather than catch
 * errors. GetApplicationCode is the one helper that writes shared state, saving its result under
 * app_id in the app_id preferences file through appPreferences.
 */
package com.fc5.credi5.Utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.Toast

import com.fc5.credi5.model.entitys.User
import com.fc5.credi5.views.Activitys.TaskPendingActivity
import com.google.gson.Gson

import io.jsonwebtoken.Jwts
import io.jsonwebtoken.SignatureAlgorithm

import java.io.ByteArrayOutputStream
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Base64

import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

class appUtils {
    companion object {

        /**
         * The UTF-8 bytes of key become the AES key directly, so key must be 16, 24 or 32 bytes
         * long or init throws and null is returned.
         */
        fun decryptWithAES(key: String, strToDecrypt: String?): String? {
            try {
               val secretKey: SecretKey = SecretKeySpec(key.toByteArray(charset("UTF8")),"AES")
               val base64Decoder: Base64.Decoder = Base64.getDecoder()
               // Trims spaces and control characters before Base64 decoding; a null input makes
               // decode throw, which also ends in null.
               val encryptedBytes = base64Decoder.decode(strToDecrypt?.trim { it <= ' ' }?.toByteArray(charset("UTF8")))

               // Locks on the Cipher class object, so concurrent calls run this block one at a
               // time.
               synchronized(Cipher::class.java) {
                val cipher: Cipher = Cipher.getInstance("AES/ECB/PKCS7Padding")
                cipher.init(Cipher.DECRYPT_MODE, secretKey)

                // getOutputSize is an upper bound: for 32 encrypted bytes holding 20 bytes of text
                // the buffer is 32 long and its last 12 bytes stay zero.
                val plaintext = ByteArray(cipher.getOutputSize(encryptedBytes.size))
                val ptLength = cipher.update(encryptedBytes, 0, encryptedBytes.size, plaintext, 0)
                // doFinal writes the last block after ptLength and strips the padding; its
                // returned count is ignored and the trim below removes the zero fill.
                cipher.doFinal(plaintext, ptLength)

                // Decodes with the platform default charset, then trim drops the trailing zero
                // bytes and any surrounding whitespace.
                return String(plaintext).trim { it <= ' ' }
               }
           }
           catch(ex: Exception){
               // Errors are only printed; callers see them as a null result.
               println(ex.message.toString())
           }
           return null
        }

        /**
         * Compresses to JPEG at quality 70 and Base64-encodes with NO_WRAP, so the result is a
         * single line.
         */
        fun get64FromBytes(frontImage: Bitmap): String {
            val byteArrayOutputStream = ByteArrayOutputStream()
            frontImage.compress(Bitmap.CompressFormat.JPEG, 70, byteArrayOutputStream)
            val imageBytes = byteArrayOutputStream.toByteArray()

            return android.util.Base64.encodeToString(imageBytes, android.util.Base64.NO_WRAP);
        }

        /**
         * Only builds the Intent; the caller must start it, and readers must use the keys image_id
         * and text_info.
         */
        fun OpenWindowNotification(context : Context, drawable: Int, text: String): Intent {
            val intent = Intent(context, TaskPendingActivity::class.java)
            intent.putExtra("image_id", drawable)
            intent.putExtra("text_info", text)
            return  intent
        }

           /**
            * A missing or non-EditText view makes the cast throw; the message is toasted and an
            * empty string returned, so a failed lookup looks like a blank field.
            */
           fun GetValue(view: View, identifier: Int): String {
            try {
                return  (view.findViewById<View>(identifier) as EditText).text.toString()
            } catch(ex: Exception) {
                Toast.makeText(view.context, ex.message, Toast.LENGTH_LONG).show()
            }
            return ""
        }

        /**
         * Empty text maps to 0; other non-numeric text such as "12a" or " 5" throws
         * NumberFormatException to the caller.
         */
        fun GetInteger(value: String): Int {
           return if (value.length != 0) {
                Integer.parseInt(value)
            } else{ 0 }
        }

        /**
         * Same rule as GetInteger but without any catch: "42" gives 42, "" gives 0, and a missing
         * view or non-numeric text throws.
         */
        fun GetValueInt(view: View, identifier: Int): Int {
            if(view.findViewById<EditText>(identifier).text.toString().length != 0) {
                return Integer.parseInt(view.findViewById<EditText>(identifier).text.toString())
            }
            return 0
        }

        /**
         * On failure it toasts and returns 0, the same value as a selection of the first item.
         */
        private fun GetValueDwInt(inflatedView: View, id_spinner: Int): Int {
            try {
                return  (inflatedView.findViewById<View>(id_spinner) as Spinner).selectedItemPosition
            } catch(ex: Exception) {
                Toast.makeText(inflatedView.context, ex.message, Toast.LENGTH_LONG).show()
            }
            return 0
        }

        /**
         * Any failure is toasted and yields an empty string, the same as an item whose text is
         * empty.
         */
        private fun GetValueDw(inflatedView: View, id_spinner: Int): String {
            try {
                return  (inflatedView.findViewById<View>(id_spinner) as Spinner).selectedItem.toString()
            } catch(ex: Exception) {
                Toast.makeText(inflatedView.context, ex.message, Toast.LENGTH_LONG).show()
            }
            return  ""
        }

        /**
         * Base64 decoding, UTF-8 conversion and Gson mapping all happen here without a catch, so
         * malformed input throws to the caller.
         */
        fun extractToken(token: String?): User {
            val data = android.util.Base64.decode(token, android.util.Base64.DEFAULT)
            val text = String(data, Charset.forName("UTF-8"))
            return Gson().fromJson<User>(text, User::class.java)
        }

        fun getNetworkStatus(context: Context): Boolean {
            val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // A null activeNetworkInfo means there is no default network and is reported as false.
            val networkInfo = connectivityManager.activeNetworkInfo

            return (networkInfo != null && networkInfo.isConnected)
        }

        // Stores and returns the Base64 MD5 digest of the first signing certificate
        fun GetApplicationCode(context: Context): String? {
            try {
                val stringFromClass = javaClass.classes.hashCode().toString()

                val info: ApplicationInfo = context.packageManager.getApplicationInfo(
                    context.packageName,
                    0
                )

                // GET_SIGNATURES makes the package manager fill packageInfo.signatures.
                val packageInfo =
                    context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)

                for (signature in packageInfo.signatures) {
                    // A fresh MD5 instance per pass keeps the digest limited to that one
                    // certificate's encoded bytes.
                    val messageDigest = MessageDigest.getInstance("MD5")
                    messageDigest.update(signature.toByteArray())

                    val store = appPreferences(context, "app_id")
                    // The 16-byte MD5 digest encodes to 24 Base64 characters ending in "==".
                    val appCode = Base64.getEncoder().encodeToString(messageDigest.digest())
                    // apply lets the write finish in the background after the method has returned.
                    store.setValue("app_id", appCode)

                    return appCode
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Log.d("Error:", e.message.toString())
            } catch (e: NoSuchAlgorithmException) {
                Log.d("Error:", e.message.toString())
            }

            // Reached when a lookup fails or there are no signatures to loop over; nothing is
            // stored then.
            return null
        }


        @SuppressLint("HardwareIds")
        fun getDeviceIdentifier(context: Context): String? {
            // Returns whatever string the resolver holds under the ANDROID_ID key, or null if
            // there is none.
            return Settings.System.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        }

        /**
         * Any exception, including a missing package, is logged and becomes null.
         */
        fun getCode(context: Context): String? {
            try {
                return context.packageManager.getPackageInfo(context.packageName.toString(), 0).versionName.toString()
            } catch (ns: Exception) {
                Log.d("Error:", ns.message.toString())
            }
            return  null
        }

        // Returns a fixed size value
        fun getApplicationsize(context: Context): String {
            return "10710180"
        }

        /**
         * Empty input is returned unchanged; otherwise the JWT carries data in a claim named
         * header and is signed with HS256, keyed by data's UTF-8 bytes.
         */
        fun GetTokenWithData(data: String): String {
            if (data.length == 0 ) return data

            val jwtBuilder = Jwts.builder().claim("header", data)

            return jwtBuilder?.signWith(SignatureAlgorithm.HS256, data?.toByteArray(StandardCharsets.UTF_8))?.compact().toString()
        }

        /**
         * Same steps as get64FromBytes: JPEG at quality 70, then single-line Base64.
         */
        fun toBase64String(bitmap: Bitmap): String {
            val byteArrayOutputStream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, byteArrayOutputStream)
            val imageBytes = byteArrayOutputStream.toByteArray()
            return android.util.Base64.encodeToString(imageBytes, android.util.Base64.NO_WRAP)
        }
    }
}
