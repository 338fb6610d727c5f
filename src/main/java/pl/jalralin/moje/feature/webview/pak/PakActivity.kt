/*
 * Hosts a PakFragment inside a container layout and hands it the PakArguments carried in the
 * intent. On first creation the activity builds and commits the fragment. After recreation it
 * takes the fragment back from the FragmentManager, so the stored reference stays current.
 * Activity results and back presses are passed on to that fragment.
 */
package pl.jalralin.moje.feature.webview.pak

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import arguments.PakArguments
import app.ui2.BaseActivity
import pl.jalralin.moje.R
import pl.jalralin.moje.feature.webview.PakFragment

class PakActivity : BaseActivity() {

    companion object {

        /**
         * The extra key must match the one read in pakArgumentsLazy, or the fragment receives null
         * arguments.
         */
        fun newIntent(context: Context, pakArguments: PakArguments): Intent {
            return Intent(context, PakActivity::class.java).apply {
                putExtra("pak_arguments", pakArguments)
            }
        }
    }

    private val pakArgumentsLazy: PakArguments? by lazy {
        // API 33 and later use the typed lookup. Older versions fetch an untyped Parcelable and
        // cast it safely, so a missing or mismatched extra becomes null.
        intent.let { if (Build.VERSION.SDK_INT >= 33) it.getParcelableExtra("pak_arguments", PakArguments::class.java) else it.getParcelableExtra<Parcelable>("pak_arguments") as? PakArguments }
    }

    private var pakFragment: PakFragment? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes results on so the fragment sees the results of activities started through this
        // host.
        pakFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setOnBackPressedHandler { finishIfNotReady() }
        setContentView(R.layout.activity_fragment_host)
        // On recreation the FragmentManager has already restored the fragment, so replacing it
        // again here would build a second instance.
        if (savedInstanceState == null) {
            pakFragment = PakFragment.newInstance(pakArgumentsLazy)
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, pakFragment!!)
                .commit()
        } else {
            // The safe cast leaves pakFragment null if the container holds anything else. Results
            // are then dropped, and back presses simply finish the activity.
            pakFragment = supportFragmentManager.findFragmentById(R.id.fragment_container) as? PakFragment
        }
    }

    // Closes the screen unless the fragment consumed the back press itself.
    private fun finishIfNotReady(): Boolean {
        // If no fragment is present (the call yields null) or the fragment returns false, the
        // activity finishes.
        if (pakFragment?.handleBackPress() != true) finish()
        // Always reports the back press as handled, so the default back behaviour never runs as
        // well.
        return true
    }
}
