/*
 * Walks CaptureImagesActivity through taking the front, back, selfie and proof-of-address photos,
 * then waits on the result screen for the server's verdict. jpeg makes each photo, and
 * phone.takePhoto hands it over after the take button is pressed. capture also ticks the four
 * quality checkboxes that the next button needs. awaitVerdict advances the main looper's clock so
 * the result fragment's polling runs, and the tests then read the verdict text and the user's
 * veridocState in the store. The first step depends on the veridocState passed to open, and
 * destroying the activity is expected to cancel the polling job.
 */
package mx.fenvarex.Credi5

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.findNavController
import host.Phone
import host.addUser
import host.message
import host.sheet
import java.io.ByteArrayOutputStream
import java.time.Duration
import mx.fenvarex.Credi5.views.Activitys.CaptureImagesActivity
import mx.fenvarex.Credi5.views.Activitys.LoginActivityA
import mx.fenvarex.Credi5.views.Fragments.AwaitForImageResults
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ImagesTest {
    private val server = Phone.startServer()
    private val phone = Phone()

    /**
     * Builds a 64×48 bitmap filled with one colour and compresses it to JPEG at quality 90;
     * different colours give the photos different bytes.
     */
    private fun jpeg(color: Int): ByteArray {
        val bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
    }

    /**
     * veridocState goes both to the stored user and to the intent; in these tests, 0 starts at the
     * front photo and 6 at the proof-of-address step.
     */
    private fun open(phoneNumber: String, veridocState: Int): CaptureImagesActivity {
        val user = server.addUser(phoneNumber, veridocState = veridocState)
        val intent = Intent(phone.context, CaptureImagesActivity::class.java)
            .putExtra("userName", phoneNumber).putExtra("token", server.store.tokenFor(user)).putExtra("fullname", "Ana López")
            .putExtra("cardCustomer", "").putExtra("pwdaux", "Secreta123").putExtra("veridocState", veridocState)
        return phone.launch(CaptureImagesActivity::class.java, intent)
    }

    private fun click(id: Int) {
        phone.current.findViewById<TextView>(id).performClick()
        phone.settle()
    }

    /**
     * Takes one photo and ticks all four checks before pressing next; with any check unticked,
     * next shows k_message_check_all_options instead of moving on.
     */
    private fun capture(color: Int, next: Int) {
        click(R.id.btnTakeImage)
        phone.takePhoto(jpeg(color))
        listOf(R.id.chkGlares, R.id.chkInBounds, R.id.chkIdentityActive, R.id.chkTextReadeable)
            .forEach { phone.current.findViewById<CheckBox>(it).isChecked = true }
        click(next)
    }

    /** The first poll of the result comes 20 s after the images are sent. */
    private fun awaitVerdict() {
        // Three rounds of 21 s each move the clock past the 20 s delay and leave room for two more
        // polls; settle after each round lets the responses be handled.
        repeat(3) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21))
            phone.settle()
        }
    }

    private fun destination() = phone.current.findNavController(R.id.fragmentContainerViewImages).currentDestination!!.id

    @Test
    fun photosOfYourOwnAreVerified() {
        val capture = open("5540000001", 0)
        click(R.id.btnStartImages)
        assertEquals(R.id.howtoTakeImageFront, destination())
        // Pressing next before any photo is taken shows the image-required text in the
        // k_message_check_all_options sheet.
        click(R.id.btnTakeImage)
        click(R.id.btnHTakeImage)
        assertEquals(capture.getString(R.string.k_message_image_required), capture.sheet("k_message_check_all_options")!!.message())
        phone.takePhoto(jpeg(Color.BLUE))
        // After a retry, the camera intent recorded in phone.outside gets a cancelled result, and
        // an image must still be shown on the front screen.
        click(R.id.btnRetryTakeImage)
        val (front, camera) = phone.outside.last()
        shadowOf(front).receiveResult(camera, Activity.RESULT_CANCELED, null)
        phone.settle()
        assertTrue(front.findViewById<ImageView>(R.id.imgOcr).drawable != null)
        click(R.id.btnHTakeImage)
        // With a photo but no checks ticked, the same sheet now carries the check-all-options
        // text.
        assertEquals(capture.getString(R.string.k_message_check_all_options), capture.sheet("k_message_check_all_options")!!.message())
        listOf(R.id.chkGlares, R.id.chkInBounds, R.id.chkIdentityActive, R.id.chkTextReadeable)
            .forEach { phone.current.findViewById<CheckBox>(it).isChecked = true }
        click(R.id.btnHTakeImage)
        assertEquals(R.id.howtoTakeImageBack, destination())
        capture(Color.RED, R.id.btnHowToTakeSelfie)
        assertEquals(R.id.howtoTakeImageSelfie, destination())
        capture(Color.GREEN, R.id.btnHowToTakeOcr)
        // The last capture ends the flow on the result screen and leaves the selfie stored in the
        // TakeImageSelfie preferences.
        capture(Color.YELLOW, R.id.btnEndTakeImages)
        assertEquals(R.id.awaitForImageResults, destination())
        assertTrue(phone.context.getSharedPreferences("TakeImageSelfie", Context.MODE_PRIVATE).getString("TakeImageSelfie", "")!!.isNotEmpty())

        awaitVerdict()
        assertEquals(capture.getString(R.string.k_images_verified), capture.findViewById<TextView>(R.id.textImageStatusTitle).text)
        // A verified verdict sets veridocState to 1, and btnOkImages returns to the login.
        assertEquals(1, server.store.users["5540000001"]!!.get("veridocState").asInt)
        click(R.id.btnOkImages)
        assertTrue(phone.current is LoginActivityA)
    }

    @Test
    fun aMissingImageFailsWithItsReason() {
        val prefs = { name: String -> phone.context.getSharedPreferences(name, Context.MODE_PRIVATE) }
        val photo = android.util.Base64.encodeToString(jpeg(Color.BLUE), android.util.Base64.NO_WRAP)
        // Front, back and OCR photos are stored directly as Base64 JPEG in their own preferences,
        // and the selfie gets a different string, so the test starts without taking photos.
        listOf("TakeImageFront", "TakeImageBack", "TakeImageOcr").forEach { prefs(it).edit().putString(it, photo).commit() }
        prefs("TakeImageSelfie").edit().putString("TakeImageSelfie", "bm8gZXMgdW5hIGZvdG8=").commit()
        val capture = open("5540000002", 0)
        // Navigating straight to awaitForImageResults skips the capture steps.
        capture.findNavController(R.id.fragmentContainerViewImages).navigate(R.id.awaitForImageResults)
        phone.settle()
        awaitVerdict()
        assertEquals(capture.getString(R.string.k_images_failed), capture.findViewById<TextView>(R.id.textImageStatusTitle).text)
        // The rejection names the selfie, and the user's veridocState becomes 3.
        assertEquals("La imagen no es válida: selfie", capture.sheet("k_images_rejected")!!.message())
        assertEquals(3, server.store.users["5540000002"]!!.get("veridocState").asInt)
    }

    @Test
    fun leavingWhileTheImagesAreCheckedStopsThePolling() {
        val capture = open("5540000004", 0)
        capture.findNavController(R.id.fragmentContainerViewImages).navigate(R.id.awaitForImageResults)
        phone.settle()
        val await = capture.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewImages)!!
            .childFragmentManager.fragments.first() as AwaitForImageResults
        // Pauses, stops and destroys the activity through its controller; the result fragment's
        // jobUpdateImages must then be inactive.
        phone.controllers.last().pause().stop().destroy()
        assertFalse(await.jobUpdateImages.isActive)
    }

    @Test
    fun aRejectedProofOfAddressStartsAtTheOcrStep() {
        // veridocState 6 makes btnStartImages start at the OCR step, so a single capture ends the
        // flow and the verdict brings the state back to 1.
        val capture = open("5540000003", 6)
        click(R.id.btnStartImages)
        assertEquals(R.id.howtoTakeImageOcr, destination())
        capture(Color.GRAY, R.id.btnEndTakeImages)
        awaitVerdict()
        assertEquals(capture.getString(R.string.k_images_verified), capture.findViewById<TextView>(R.id.textImageStatusTitle).text)
        assertEquals(1, server.store.users["5540000003"]!!.get("veridocState").asInt)
    }
}
