package mx.fenvarex.Credi5

import android.widget.TextView
import androidx.navigation.findNavController
import mx.fenvarex.Credi5.views.Activitys.TutorialWithPager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class TutorialTest {

    @Test
    fun tutorialOpensOnFirstStepAndItsButtonMovesOn() {
        val activity = Robolectric.buildActivity(TutorialWithPager::class.java).setup().get()
        val navController = activity.findNavController(R.id.fragmentContainerViewTutorial)
        assertEquals(R.id.firstStep, navController.currentDestination?.id)
        activity.findViewById<TextView>(R.id.btnFinishStep).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.secondStep, navController.currentDestination?.id)
    }
}
