package host

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.content.pm.Signature
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import org.robolectric.RuntimeEnvironment
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.Credi5Server

/**
 * What a phone gives the app that Robolectric does not: an ANDROID_ID, the installed package's
 * signing certificate, and activities started when the app asks for them. Runs the server
 * replacement on the port of the app's base URL.
 */
class Phone {
    val context: Context = RuntimeEnvironment.getApplication()
    val controllers = mutableListOf<ActivityController<out Activity>>()
    val current: Activity get() = (controllers.lastOrNull { !it.get().isFinishing } ?: controllers.last()).get()

    init {
        Settings.System.putString(context.contentResolver, Settings.Secure.ANDROID_ID, ANDROID_ID)
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, ANDROID_ID)
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).signatures =
            arrayOf(Signature("3082010a0282010100c5".repeat(8)))
        // Each test is a new device: FileProvider must not keep the previous one's folders.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // A camera app that takes the picture requests.
        val camera = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.android.camera"; name = "Camera" } }
        shadowOf(context.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_CHOOSER), camera)
    }

    fun <T : Activity> launch(type: Class<T>, intent: Intent = Intent(context, type)): T {
        controllers += Robolectric.buildActivity(type, intent).setup()
        settle()
        @Suppress("UNCHECKED_CAST")
        return current as T
    }

    /** Children started for a result, with the activity that waits for it and the intent. */
    private val waiting = mutableListOf<Triple<Activity, Intent, ActivityController<out Activity>>>()

    /**
     * Lets replies arrive, follows each activity the app starts and hands each result back to
     * the activity that asked for it, until nothing moves.
     */
    fun settle(millis: Long = 800) {
        var quiet = 0
        while (quiet < millis / 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (started() || returned()) quiet = 0 else {
                Thread.sleep(50)
                quiet++
            }
        }
    }

    /** Intents for other apps (camera, browser, settings), with the activity that sent them. */
    val outside = mutableListOf<Pair<Activity, Intent>>()

    /**
     * Robolectric keeps one list of started intents for the whole app, so the one that asked is
     * taken to be the screen on top.
     */
    private fun started(): Boolean {
        if (controllers.isEmpty()) return false
        val parent = current
        val forResult = shadowOf(parent).nextStartedActivityForResult
        val next = forResult?.intent ?: shadowOf(parent).nextStartedActivity ?: return false
        if (forResult != null) shadowOf(parent).nextStartedActivity
        val target = next.component?.className?.let { runCatching { Class.forName(it) }.getOrNull() }
        if (target == null || !Activity::class.java.isAssignableFrom(target)) {
            outside += parent to next
            return true
        }
        @Suppress("UNCHECKED_CAST")
        val child = Robolectric.buildActivity(target as Class<Activity>, next).setup()
        controllers += child
        if (forResult != null) waiting += Triple(parent, next, child)
        return true
    }

    /** The device's network location, with the permission to read it. */
    fun locate(latitude: Double, longitude: Double) {
        shadowOf(context as android.app.Application).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager
        shadowOf(manager).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, true)
        shadowOf(manager).simulateLocation(android.location.Location(android.location.LocationManager.NETWORK_PROVIDER).apply {
            this.latitude = latitude; this.longitude = longitude; time = System.currentTimeMillis()
        })
    }

    /** The camera answers the last picture request: it writes the JPEG where the app asked. */
    fun takePhoto(jpeg: ByteArray) {
        val (activity, chooser) = outside.last { it.second.action == Intent.ACTION_CHOOSER }
        val camera = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)?.firstOrNull() as Intent?
            ?: chooser.getParcelableExtra(Intent.EXTRA_INTENT)!!
        val output = camera.getParcelableExtra<android.net.Uri>(android.provider.MediaStore.EXTRA_OUTPUT)!!
        // The app's FileProvider maps pictures/NAME to its external Pictures folder.
        File(context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), output.lastPathSegment!!).writeBytes(jpeg)
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null)
        settle()
    }

    private fun returned(): Boolean {
        val done = waiting.firstOrNull { it.third.get().isFinishing } ?: return false
        waiting -= done
        val child = shadowOf(done.third.get())
        shadowOf(done.first).receiveResult(done.second, child.resultCode, child.resultIntent)
        return true
    }

    /** The texts the current screen shows, top to bottom. */
    fun texts(view: View = current.window.decorView): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        else -> emptyList()
    }

    fun screenshot(file: File) {
        val root = current.window.decorView
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    companion object {
        const val ANDROID_ID = "c5a1d2e3f4a5b6c7"
        private var server: Credi5Server? = null

        fun startServer(): Credi5Server {
            server?.let { return it }
            val url = System.getProperty("app.url", "http://127.0.0.1:8765/")
            return Credi5Server(java.net.URI(url).port).start().also { server = it }
        }

        fun stopServer() {
            server?.stop()
            server = null
        }
    }
}
