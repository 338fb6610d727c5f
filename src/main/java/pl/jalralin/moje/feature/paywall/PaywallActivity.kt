/*
 * Hosts the paywall navigation screen. On creation it inflates its layout, gets the
 * PaywallViewModel and copies the transaction id from an optional parcelable intent extra into the
 * saved paywall state. Back clicks do not leave the screen; they show the paywall dialog, and the
 * dialog's callback records an exit event and then opens the dashboard.
 */
package pl.jalralin.moje.feature.paywall

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.fragment.NavHostFragment
import paywall.analytics.PaywallExitTracker
import app.arguments.PaywallArguments
import ui.dialog.DialogHelper
import ui.dialog.DialogType
import app.navigation2.NestedNavFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import paywall3.PaywallViewModel
import pl.jalralin.moje.feature.paywall.databinding.ActivityPaywallBinding
import pl.jalralin.moje.ui.standard.toolbar.PzuToolbar
import navigation.NavigationType

class PaywallActivity : NestedNavFragment() {

    private val binding by lazy { ActivityPaywallBinding.inflate(layoutInflater) }
    private val paywallRouter: DialogHelper by inject()
    private val tracker: PaywallExitTracker by inject()

    /**
     * Filled in onCreate. The safe calls below mean that using it before then skips the
     * saved-state work instead of failing.
     */
    private var paywallViewModel: PaywallViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        paywallViewModel = getViewModel<PaywallViewModel>()
        intent?.extras?.let { bundle ->
            if (bundle.containsKey("paywall_arguments")) {
                val extras = intent?.extras
                // API 33 added the typed getParcelable overload. Older versions use the untyped
                // call and a safe cast, so a value of another type gives null, as does a missing
                // bundle.
                val paywallArguments: PaywallArguments? = when {
                    extras == null -> null
                    Build.VERSION.SDK_INT >= 33 ->
                        extras.getParcelable("paywall_arguments", PaywallArguments::class.java)
                    else -> extras.getParcelable<Parcelable>("paywall_arguments") as? PaywallArguments
                }
                val transactionId: String? = paywallArguments?.transactionId
                // A missing argument or a missing transaction id is stored as an empty string,
                // never as null.
                paywallViewModel?.paywallSavedState?.setTransactionId(transactionId.orEmpty())

                intent?.extras?.remove("paywall_arguments")
            }
        }
        showBackTitle()
    }

    override fun getNavHost(): NavHostFragment {
        // The cast throws ClassCastException if the container holds anything other than a
        // NavHostFragment.
        return supportFragmentManager.findFragmentById(binding.fragmentContainer.id) as NavHostFragment
    }

    fun showPaywall(primaryButtonAction: () -> Unit) {
        paywallRouter.showDialog(this, DialogType.PAYWALL) {
            // Tracking runs before the caller's action, so the exit is recorded with the saved
            // state as it stands when the callback runs.
            tracker.trackPaywallExit(paywallViewModel?.paywallSavedState)
            primaryButtonAction()
        }
    }

    private fun showBackTitle() {
        setToolbarState(NavigationType.BACK_TITLE)
    }

    private fun openPaywall() {
        showPaywall { navigator.openDashboard(this, true) }
    }

    override fun onToolbarStateChanged(state: NavigationType) {
        // Every state change, whatever its value, becomes a back event dispatched to the
        // registered back callbacks.
        onBackPressedDispatcher.onBackPressed()
    }

    override val toolbar: PzuToolbar get() = binding.toolbarLayout.toolbar

    override fun onBackClick() {
        // Back only shows the paywall dialog. Navigation to the dashboard happens in that dialog's
        // callback.
        openPaywall()
    }

    override fun onActionClick() {
    }

    override fun onMenuClick() {}
}
