/*
 * Drives the tutorial activity's navigation graph under Robolectric, where each tap on
 * btnFinishStep moves one destination forward; toPermissionStep checks four such moves. At the
 * permission step the same button does nothing until the accept box is ticked; then it requests
 * camera, coarse location and calendar. Once those are granted, it stores an acceptance flag and
 * shows a disclosure dialog. Accepting the dialog stores "true" and starts the login, while
 * rejecting it shows a SheetBottomError in the nav host's child fragments and stores nothing.
 * stored reads preferences where the file name and the key are the same string.
 */
package mx.fenvarex.Credi5

import android.Manifest
import android.content.Context
import android.os.Looper
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.fc5.credi5.views.Activitys.PrivacyPolicyActivity
import mx.fenvarex.Credi5.views.Activitys.LoginActivityA
import mx.fenvarex.Credi5.views.Activitys.TermsConditionsActivity
import mx.fenvarex.Credi5.views.Activitys.TutorialWithPager
import mx.fenvarex.Credi5.views.Fragments.SheetBottomError
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class TutorialTest {
    /**
     * A fresh tutorial activity, together with its nav controller, is built for each test
     * instance.
     */
    private val activity = Robolectric.buildActivity(TutorialWithPager::class.java).setup().get()
    private val navController = activity.findNavController(R.id.fragmentContainerViewTutorial)

    private fun click(id: Int) {
        activity.findViewById<TextView>(id).performClick()
        // Idling the main looper lets the navigation and any posted work finish before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun stored(key: String) =
        activity.getSharedPreferences(key, Context.MODE_PRIVATE).getString(key, null)

    private fun toPermissionStep() {
        // The expected destinations in order; each tap must land exactly on the next one.
        for (step in listOf(R.id.secondStep, R.id.thridStep, R.id.fourFragment, R.id.permissionRequestStep)) {
            click(R.id.btnFinishStep)
            assertEquals(step, navController.currentDestination?.id)
        }
    }

    @Test
    fun eachTutorialStepMovesToTheNext() {
        assertEquals(R.id.firstStep, navController.currentDestination?.id)
        toPermissionStep()
    }

    @Test
    fun permissionStepListsTheReasonsAndOpensTheLegalTexts() {
        toPermissionStep()
        val list = activity.findViewById<RecyclerView>(R.id.rvPermissionList)
        // Measuring and laying out creates the rows, so getChildAt(0) exists.
        list.measure(0, 0); list.layout(0, 0, 320, 1000)
        assertEquals(3, list.adapter!!.itemCount)
        val icon = list.getChildAt(0).findViewById<ImageView>(R.id.imagePermission)
        // The first row's icon is compared with the resource id its drawable was created from.
        assertEquals(2131230899, shadowOf(icon.drawable).createdFromResId)
        click(R.id.terms_and_conditions_text)
        // nextStartedActivity removes the intent it returns, so the next check sees only the
        // intent started by the privacy link.
        assertEquals(TermsConditionsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        click(R.id.privacy_policy_text)
        assertEquals(PrivacyPolicyActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun permissionsAreAskedOnlyOnceAcceptedAndTheDisclosureLeadsToLogin() {
        toPermissionStep()
        click(R.id.btnFinishStep)
        // Without the accept box ticked, the button must not request any permission.
        assertNull(shadowOf(activity).lastRequestedPermission)

        activity.findViewById<CheckBox>(R.id.checkAccept).isChecked = true
        click(R.id.btnFinishStep)
        // The three permissions must be requested together, in this order.
        assertArrayEquals(arrayOf(Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_CALENDAR),
            shadowOf(activity).lastRequestedPermission.requestedPermissions)

        shadowOf(activity).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_CALENDAR)
        // With all three granted, the same button stores "accepted" and opens the disclosure
        // dialog.
        click(R.id.btnFinishStep)
        assertEquals("accepted", stored("k_accepted_required_permissions"))
        val disclosure = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(disclosure.isShowing)

        disclosure.findViewById<TextView>(R.id.dscAccept).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Accepting the disclosure stores "true" under its key and starts the login.
        assertEquals("true", stored("k_accepted_credolab"))
        assertEquals(LoginActivityA::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun rejectingTheDisclosureShowsItsSheet() {
        toPermissionStep()
        activity.findViewById<CheckBox>(R.id.checkAccept).isChecked = true
        shadowOf(activity).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_CALENDAR)
        click(R.id.btnFinishStep)
        // The same setup as the accepted path, but the disclosure is rejected instead.
        ShadowAlertDialog.getLatestAlertDialog().findViewById<TextView>(R.id.dscReject).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewTutorial)!!
        // The sheet lives in the nav host's child fragment manager, so it is looked up there by
        // its tag.
        assertTrue(host.childFragmentManager.findFragmentByTag("k_permission_required") is SheetBottomError)
        // Rejecting leaves the disclosure preference unset.
        assertNull(stored("k_accepted_credolab"))
    }
}
