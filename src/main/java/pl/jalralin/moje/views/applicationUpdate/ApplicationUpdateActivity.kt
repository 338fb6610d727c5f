/*
 * Shows the update fragment in a container layout and closes the screen on back.
 */
package pl.jalralin.moje.views.applicationUpdate

import android.os.Bundle
import androidx.activity.addCallback
import app.ui2.BaseActivity
import pl.jalralin.moje.R

class ApplicationUpdateActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        onBackPressedDispatcher.addCallback(this, onBackPressed = {
            finish()
        })

        setContentView(R.layout.activity_fragment_container)
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores it.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragmentContainer,
                ApplicationUpdateFragment(),
            )
            .commit()
    }
}
