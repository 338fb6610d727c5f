/*
 * Shows a web page inside a PakFragment, which it builds from PzuWebViewArguments read out of the
 * launching Intent. It keeps a reference to the fragment so that back presses and activity results
 * can be passed on to it. The app bar is shown only while the session reports a logged-in user,
 * and this is checked both at creation and on every resume. Back presses go to the fragment first,
 * and the activity finishes only when the fragment does not consume them.
 */
package pl.jalralin.moje.feature.webview

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.view.isVisible
import app.toolbar.ToolbarActivity
import app.arguments.PzuWebViewArguments
import navigation.NavigationType
import org.koin.android.ext.android.inject
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.ActivityPzuWebViewBinding
import pl.jalralin.moje.ui.standard.toolbar.PzuToolbar
import app.session.SessionManager

class PzuWebViewActivity : ToolbarActivity() {

    private val binding by lazy { ActivityPzuWebViewBinding.inflate(layoutInflater) }
    /**
     * From API 33 the typed overload of getParcelableExtra is used, and older versions fall back
     * to a safe cast. The value is null when the extra is missing or holds another type, and
     * PakFragment.newInstance still receives that null.
     */
    private val arguments: PzuWebViewArguments? by lazy {
        if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("pzu_web_view_arguments", PzuWebViewArguments::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("pzu_web_view_arguments") as? PzuWebViewArguments
        }
    }

    private val settings: SessionManager by inject()

    /**
     * This stays null until onCreate runs, which either creates the fragment or looks up the
     * restored one, so the forwarding in onActivityResult and checkFragment works after
     * recreation.
     */
    private var webViewFragment: PakFragment? = null

    override val toolbar: PzuToolbar
        get() = binding.webViewAppBarLayout.toolbar

    override fun onBackClick() {
        initAppBarAction()
    }

    override fun onActionClick() {}

    override fun onToolbarStateChanged(state: NavigationType) {
        // Any toolbar state change is treated as a back press.
        dispatchOnBackPressed()
    }

    override fun onMenuClick() {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        webViewFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        registerBackAction { checkFragment() }

        setContentView(binding.root)

        binding.webViewAppBarLayout.isVisible = settings.isLoggedIn

        // After recreation the fragment manager restores the fragment already in the container, so
        // a new one is built only on first creation.
        if (savedInstanceState == null) {
            webViewFragment = PakFragment.newInstance(arguments).also { fragment ->
                supportFragmentManager.beginTransaction().replace(R.id.webFragmentContainer, fragment).commit()
            }
        } else {
            webViewFragment = supportFragmentManager.findFragmentById(R.id.webFragmentContainer) as? PakFragment
        }
    }

    override fun onResume() {
        super.onResume()
        // The login state is read again here because the session may have changed while the screen
        // was paused.
        binding.webViewAppBarLayout.isVisible = settings.isLoggedIn
        setToolbarState(NavigationType.BACK_TITLE)
        // When no arguments were passed, the title falls back to an empty string.
        setToolbarTitle(arguments?.toolbarTitle ?: "")
    }

    // Closes the screen unless the web view fragment handles the back press itself.
    private fun checkFragment(): Boolean {
        // The screen finishes when there is no fragment, or when the fragment's onBackPressed
        // returns false. The method reports true in every case.
        if (webViewFragment == null || webViewFragment != null && webViewFragment?.onBackPressed() != true) {
            finish()
        }
        return true
    }

    private fun initAppBarAction() {
        // For a logged-out user the toolbar back click does nothing. A logged-in user goes to the
        // dashboard and this screen closes.
        if (!settings.isLoggedIn) return

        navigator.openDashboard(this, true)
        finish()
    }
}
