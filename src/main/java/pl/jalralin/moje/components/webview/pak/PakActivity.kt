/*
 * Hosts a single PakFragment in activity_fragment_container, built from PakArguments passed as an
 * Intent extra by createIntent. onCreate registers the back callback, sets the layout, clears all
 * cookies, then either creates the fragment on first launch or re-reads the one the fragment
 * manager restored. Back presses ask the fragment's canGoBack first, and activity results are
 * forwarded to the fragment, so both depend on the fragment field set in onCreate.
 */
package pl.jalralin.moje.components.webview.pak

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.webkit.CookieManager
import androidx.activity.addCallback
import app.ui2.BaseActivity
import pak.PakArguments
import pl.jalralin.moje.R

class PakActivity : BaseActivity() {

    private var fragment: PakFragment? = null

    /**
     * Lazily read from the launching Intent, with the same API 33 split as the typed and untyped
     * getters. A missing extra or one of the wrong type becomes null and is passed on unchanged to
     * FACTORY.create.
     */
    private val arguments: PakArguments? by lazy {
        intent?.let { intent ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                intent.getParcelableExtra(PAK_ARGUMENTS_EXTRA_KEY, PakArguments::class.java)
            else
                intent.getParcelableExtra<Parcelable>(PAK_ARGUMENTS_EXTRA_KEY) as? PakArguments
        }
    }

    companion object {
        private const val PAK_ARGUMENTS_EXTRA_KEY = "pak_arguments"

        /**
         * The extra key is private, so only Intents built here supply arguments.
         */
        fun createIntent(context: Context, pakArguments: PakArguments): Intent =
            Intent(context, PakActivity::class.java).apply {
                putExtra(PAK_ARGUMENTS_EXTRA_KEY, pakArguments)
            }
    }

    private fun registerBackCallback() {
        // An enabled callback owned by this activity replaces the default back behaviour, so
        // finish() has to be called explicitly.
        onBackPressedDispatcher.addCallback(this, true) {
            // The fragment handles the back press itself when it can; otherwise the screen closes.
            if (fragment?.canGoBack() == true) return@addCallback
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Nothing is forwarded while no fragment reference is held.
        fragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        registerBackCallback()

        setContentView(R.layout.activity_fragment_container)

        val cookieManager = CookieManager.getInstance()
        // Runs on every onCreate, including recreation. Cookie removal is asynchronous, and with a
        // null callback nothing waits for it to finish.
        cookieManager.removeAllCookies(null)

        // Only on first creation; after recreation the fragment manager restores the fragment
        // itself, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            fragment = PakFragment.FACTORY.create(arguments).also {
                supportFragmentManager.beginTransaction()
                    .p(R.id.fragmentContainer, it)
                    .h()
            }
        } else {
            // The safe cast yields null if the container holds no PakFragment.
            fragment = supportFragmentManager.findFragmentById(R.id.fragmentContainer) as? PakFragment
        }
    }
}
