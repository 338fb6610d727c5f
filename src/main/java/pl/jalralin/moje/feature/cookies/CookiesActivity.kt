/*
 * Hosts a nested navigation graph of cookie consent fragments. onCreate sets the layout and checks
 * for CookiesArguments, showing a retry dialog that finishes the activity if they are missing.
 * Otherwise processFlow inflates the cookies graph, picks its start fragment from the resolved
 * mode, and installs it. Toolbar back and state-change events are forwarded to the current child
 * as accepted or declined consent.
 */
package pl.jalralin.moje.feature.cookies

import android.os.Build
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import navigation.NavigationType
import app.ui.consent.ConsentBaseFragment
import ui.dialog.DialogHelper
import app.arguments.CookiesArguments
import app.arguments.CookiesScreenType
import app.navigation2.NestedNavFragment
import org.koin.android.ext.android.inject
import pl.jalralin.moje.feature.cookies.databinding.ActivityCookiesBinding
import pl.jalralin.moje.ui.standard.toolbar.PzuToolbar

class CookiesActivity : NestedNavFragment() {

    private val binding by lazy { inflateBinding() }
    private val dialogHelper by inject<DialogHelper>()
    private val arguments by lazy { readArguments() }
    private val mode by lazy { resolveMode() }
    override val toolbar: PzuToolbar get() = binding.appBar.toolbar
    override fun getNavHost(): NavHostFragment = supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment

    /**
     * Back does not navigate here. It reports acceptance to the current child and does nothing
     * when the child is not a ConsentBaseFragment.
     */
    override fun onBackClick() {
        (findNavChild() as? ConsentBaseFragment)?.onConsentAccepted()
    }

    override fun onActionClick() {
    }

    /**
     * The state value is ignored, and any change is forwarded as a decline.
     */
    override fun onToolbarStateChanged(state: NavigationType) {
        (findNavChild() as? ConsentBaseFragment)?.onConsentDeclined()
    }
    
    override fun onMenuClick() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Returning here means processFlow never runs, so the nav host gets no graph.
        if (arguments == null) {
            dialogHelper.showRetryDialog(this) { finish() }
            return
        }

        processFlow()
    }

    private fun processFlow() {
        val flow = navController.navInflater.inflate(R.xml.cookies)
        // The when covers both enum values without else, so adding a CookiesScreenType needs a
        // branch here.
        val destination = when (mode) {
            CookiesScreenType.DURING_LOGIN -> R.id.cookiesDuringLoginFragment
            CookiesScreenType.STANDARD -> R.id.cookiesStandardFragment
        }
        flow.setStartDestination(destination)
        // The full intent extras, including cookies_arguments, become the start destination's
        // arguments.
        navController.setGraph(flow, intent.extras)
    }

    private fun inflateBinding(): ActivityCookiesBinding = ActivityCookiesBinding.inflate(layoutInflater)

    private fun readArguments(): CookiesArguments? {
        val intent = intent ?: return null
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("cookies_arguments", CookiesArguments::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra("cookies_arguments") as? CookiesArguments
        }
    }

    /**
     * Example: arguments with a null screenType give DURING_LOGIN and cookiesDuringLoginFragment,
     * while STANDARD starts at cookiesStandardFragment.
     */
    private fun resolveMode(): CookiesScreenType = arguments?.screenType ?: CookiesScreenType.DURING_LOGIN
}
