/*
 * Inflates the tutorial pager layout on creation, then calls setupView, whose body does nothing,
 * so no views are bound.
 */
package mx.fenvarex.Credi5.views.Activitys

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import mx.fenvarex.Credi5.R

class TutorialWithPager : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tutorial_with_pager)
        setupView()
    }

    fun setupView() {}
}
