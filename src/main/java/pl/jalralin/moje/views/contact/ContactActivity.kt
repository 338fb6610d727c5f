/*
 * Hosts the contact fragment in a container layout, creating it on a fresh start and recovering it
 * after recreation.
 */
package pl.jalralin.moje.views.contact

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import hy.findContainerFragment
import pl.jalralin.moje.R

class ContactActivity : AppCompatActivity() {
    companion object {
        fun createIntent(context: Context) = Intent(context, ContactActivity::class.java)
    }

    /**
     * Nullable because the lookup after recreation may not find a fragment of this type.
     */
    private var fragment: ContactFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)
        if (savedInstanceState == null) {
            fragment = ContactFragment()
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.fragmentContainer, fragment!!)
                .commit()
        } else {
            // The safe cast leaves fragment null instead of throwing when the container holds
            // another fragment or none.
            fragment =
                findContainerFragment(supportFragmentManager) as? ContactFragment
        }
    }
}
