/*
 * Hosts the about fragment in a container layout and lets it handle the back gesture before the
 * screen closes. On a fresh start the fragment is created and added. After recreation the restored
 * instance is looked up instead, so the back callback talks to the fragment that is actually
 * shown.
 */
package pl.jalralin.moje.views.about

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import pl.jalralin.moje.R

class AboutActivity : AppCompatActivity() {
    companion object {
        fun createIntent(context: Context) = Intent(context, AboutActivity::class.java)
    }

    private lateinit var fragment: AboutComposeFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The callback reads fragment only when back is pressed, and by then onCreate has assigned
        // it.
        registerBackCallback()
        setContentView(R.layout.activity_fragment_container)

        if (savedInstanceState == null) {
            fragment = AboutComposeFragment()
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.fragmentContainer, fragment)
                .commit()
        } else {
            // The hard cast throws if the container holds some other fragment.
            fragment = supportFragmentManager.findFragmentById(R.id.fragmentContainer) as AboutComposeFragment
        }
    }

    // The fragment gets the first chance to consume back; otherwise the screen closes.
    private fun registerBackCallback() = onBackPressedDispatcher.addCallback(this, onBackPressed = {
        if (fragment.onBackPressed().not()) {
            finish()
        }
    })
}
