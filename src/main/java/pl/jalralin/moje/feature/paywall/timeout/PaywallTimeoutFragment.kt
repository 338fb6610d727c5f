/*
 * Shows the paywall timeout screen: on every resume it sets the title to the timeout string, and
 * once the view exists the error view's action button opens the dashboard through the inherited
 * paywallService.
 */
package pl.jalralin.moje.feature.paywall.timeout

import android.os.Bundle
import android.view.View
import paywall.base.PaywallBaseFragment
import paywallresources.PaywallLayoutIds
import paywallresources.PaywallStrings
import pl.jalralin.moje.feature.paywall.databinding.FragmentPaywallTimeoutBinding
import app.ui.ext.FragmentViewBindingDelegate

internal class PaywallTimeoutFragment : PaywallBaseFragment(PaywallLayoutIds.fragmentPaywallTimeout) {
    private val binding: FragmentPaywallTimeoutBinding by FragmentViewBindingDelegate(
        FragmentPaywallTimeoutBinding::class.java,
        this,
    )

    override fun onResume() {
        super.onResume()

        // Repeated on each resume, so the title is set again whenever the fragment comes back to
        // the foreground.
        updateTitle(getString(PaywallStrings.timeoutTitle))
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.errorView.setOnActionClickListener {
            paywallService.openDashboard(activity)
        }
    }
}
