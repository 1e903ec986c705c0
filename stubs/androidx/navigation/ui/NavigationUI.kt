// Stand-in for androidx.navigation:navigation-ui (not served): only the member the app calls.
package androidx.navigation.ui

import androidx.navigation.NavController
import androidx.navigation.NavOptions
import com.google.android.material.bottomnavigation.BottomNavigationView

object NavigationUI {
    /**
     * Selecting an item navigates to the destination with the item's id, keeping one copy of each
     * tab above the start destination; reaching a destination checks its item.
     */
    @JvmStatic
    fun setupWithNavController(bottomNavigationView: BottomNavigationView, navController: NavController) {
        bottomNavigationView.setOnItemSelectedListener { item ->
            val options = NavOptions.Builder().setLaunchSingleTop(true)
                .setPopUpTo(navController.graph.startDestinationId, false).build()
            try {
                navController.navigate(item.itemId, null, options)
                true
            } catch (ex: IllegalArgumentException) {
                false
            }
        }
        navController.addOnDestinationChangedListener { _, destination, _ ->
            bottomNavigationView.menu.findItem(destination.id)?.isChecked = true
        }
    }
}
