/*
 * Drives CreditRequestPre through its navigation graph against the in-process test server, from
 * the job information to the amount pending, and checks both the screens and what the server
 * stored. The helpers build on the shared server and phone fields. open seeds a user and launches
 * the activity, and jobInfo fills the first form. request then walks every destination in order,
 * asserting each one before acting on it. Clicks go through click, which lets the phone settle so
 * that the next destination or sheet exists before the following assertion.
 */
package mx.fenvarex.Credi5

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.widget.CheckBox
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.navigation.findNavController
import host.Phone
import host.accept
import host.addUser
import host.message
import host.sheet
import mx.fenvarex.Credi5.views.Activitys.CreditRequestPre
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The credit request, from the loan purpose to the amount pending. */
@RunWith(RobolectricTestRunner::class)
class CreditTest {
    /**
     * There is one server and one phone per test instance; the server's store is read directly to
     * check what each request saved.
     */
    private val server = Phone.startServer()
    private val phone = Phone()

    /** CreditRequestPre as the home screen opens it, for a verified user. */
    private fun open(phoneNumber: String): CreditRequestPre {
        // Seeds the user with veridocState 1 and a stored selfie under the same phone number, so
        // the launched screen starts from a verified account.
        val user = server.addUser(phoneNumber, veridocState = 1)
        server.store.selfies[phoneNumber] = "selfie"
        phone.locate(19.43, -99.13)
        val intent = Intent(phone.context, CreditRequestPre::class.java)
            .putExtra("userName", phoneNumber).putExtra("token", server.store.tokenFor(user))
        return phone.launch(CreditRequestPre::class.java, intent)
    }

    private fun view(id: Int) = phone.current.findViewById<android.view.View>(id)
    private fun text(id: Int) = (view(id) as TextView).text.toString()
    /**
     * Each click is followed by settle(1500), so the navigation it triggers has finished before
     * destination() or text() is read.
     */
    private fun click(id: Int) { view(id).performClick(); phone.settle(1500) }
    /**
     * Reads the current destination of the request's nav host; the !! fails the test if the graph
     * has none yet.
     */
    private fun destination() = phone.current.findNavController(R.id.fragmentContainerViewRequest).currentDestination!!.id

    private fun jobInfo(activity: String, income: String, since: String) {
        // Clicking rdNo hides container_rc_tp and leaves the activity and start date fields shown,
        // as request asserts right after.
        click(R.id.rdNo)
        (view(R.id.PrimaryActivity) as EditText).setText(activity)
        (view(R.id.TotalAmountInHouse) as EditText).setText(income)
        (view(R.id.start_date_job) as EditText).setText(since)
    }

    /**
     * step sets the amount SeekBar and days sets the days SeekBar. The minimum is $500, and the
     * first test expects step 2 to store 1500 and step 5 to store 3000, that is 500 × (step + 1).
     */
    private fun request(phoneNumber: String, step: Int, days: Int) {
        val pre = open(phoneNumber)
        assertEquals(R.id.requestCreditReasonCredit, destination())
        jobInfo("Comercio", "12000", "2019/03/01")
        assertEquals(false, view(R.id.container_rc_tp).isShown)
        assertEquals(true, view(R.id.PrimaryActivity).isShown && view(R.id.start_date_job).isShown)
        click(R.id.BtnContinue)
        assertEquals(R.id.requestCreditWithInfo, destination())
        assertEquals("Comercio", text(R.id.job_text_for))
        assertEquals("$500", text(R.id.textMinAmount))
        (view(R.id.amountOfCredit) as SeekBar).progress = step
        click(R.id.buttonRequestFinish)
        assertEquals(R.id.preApprobedAmount, destination())
        click(R.id.btnContinue)
        assertEquals(R.id.selectNumberOfdaysForLoan, destination())
        (view(R.id.numberOfDays) as SeekBar).progress = days
        // The label must follow the days SeekBar; for example, 75 gives "75 días".
        assertEquals("$days días", text(R.id.numberOfDaysSelected))
        click(R.id.btnContinue)
        assertEquals(R.id.detailsAprrobedCredit, destination())
        // All three checkboxes are ticked before btnFinishRequest is pressed.
        listOf(R.id.chkCreditForMe, R.id.check_send_notification, R.id.check_send_credit_info).forEach { click(it) }
        click(R.id.btnFinishRequest)
        // Accepting the success sheet moves the flow on to awaitForApprobe; without it, the
        // destination check below would fail.
        pre.sheet("k_message_sucess_credit")!!.accept()
        phone.settle()
        assertEquals(R.id.awaitForApprobe, destination())
        // btnUpdateStatus moves the flow from waiting to detailAmountPending.
        click(R.id.btnUpdateStatus)
        assertEquals(R.id.detailAmountPending, destination())
    }

    @Test
    fun twoRequestsReachTheAmountPendingWithTheChosenValues() {
        // Step 2 and 75 days mean the stored credit should hold 1500, 75 and status D, and the
        // pending screen shows $1500.
        request("5570000001", 2, 75)
        val first = server.store.credits["5570000001"]!!.single()
        assertEquals(1500.0, first.get("amount").asDouble, 0.0)
        assertEquals(75, first.get("days").asInt)
        assertEquals("D", first.get("status").asString)
        assertEquals("$1500", text(R.id.PendingAmount))

        // A second user in the same test: step 5 gives 3000, and current_amount is expected to be
        // 3000 + 60 × 61 = 6660.
        request("5570000002", 5, 61)
        val second = server.store.credits["5570000002"]!!.single()
        assertEquals(3000.0, second.get("amount").asDouble, 0.0)
        assertEquals(61, second.get("days").asInt)
        assertEquals(3000.0 + 60 * 61, second.get("current_amount").asDouble, 0.0)
    }

    @Test
    fun aMissingFieldOrAShortDateShowsItsMessage() {
        val pre = open("5570000003")
        // An empty income is the missing field here; after its sheet is accepted, the same form is
        // refilled.
        jobInfo("Comercio", "", "2019/03/01")
        click(R.id.BtnContinue)
        assertEquals("Es necesario ingresar todos los campos", pre.sheet("k_add_for_what")!!.message())
        pre.sheet("k_add_for_what")!!.accept()
        // An unpadded date such as 2019/3/1 gets the same message and keeps the flow on
        // requestCreditReasonCredit.
        jobInfo("Comercio", "12000", "2019/3/1")
        click(R.id.BtnContinue)
        assertEquals("Es necesario ingresar todos los campos", pre.sheet("k_add_for_what")!!.message())
        assertEquals(R.id.requestCreditReasonCredit, destination())
    }

    @Test
    fun theJobInfoDateComesFromItsPicker() {
        open("5570000004")
        jobInfo("Comercio", "12000", "2019/03/01")
        click(R.id.BtnContinue)
        // edit_job_info, on the next destination, leads back to requestCreditJobInfo.
        click(R.id.edit_job_info)
        assertEquals(R.id.requestCreditJobInfo, destination())
        // Looks the field up inside the nav host's first child fragment, so the TextView is the
        // one on the requestCreditJobInfo screen.
        val jobDate = (phone.current as CreditRequestPre).supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRequest)!!
            .childFragmentManager.fragments.first().requireView().findViewById<TextView>(R.id.start_date_job)
        jobDate.performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months start at 0, so (2021, 4, 3) is 3 May 2021 and the field is expected to
        // read 2021/05/03.
        picker.updateDate(2021, 4, 3)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling the main looper runs whatever the positive button posted before the text is read.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("2021/05/03", jobDate.text.toString())
    }
}
