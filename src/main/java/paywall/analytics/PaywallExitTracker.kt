/*
 * Posts a SAS exit event when a paywall is left, choosing the event from the product codes in the
 * saved transaction items.
 */
package paywall.analytics

import paywall3.PaywallSavedState
import pl.jalralin.moje.core.model.paywall.PaywallProductCode
import sas.tracking.SasEventTracker

class PaywallExitTracker(
    private val sasAnalytics: SasEventTracker
) {
    fun trackPaywallExit(paywallSavedState: PaywallSavedState?) {
        // A null saved state or null item list posts nothing.
        paywallSavedState?.transactionItems?.let { transactionItems ->
            when {
                // The first product whose code appears exactly once wins, so items with AUTO and
                // HOME post only AUTO_PAYMENTS_EXIT, while two AUTO items fall through to the next
                // checks.
                transactionItems.count { it.productCode == PaywallProductCode.AUTO } == 1 ->
                    sasAnalytics.postEvent("AUTO_PAYMENTS_EXIT")
                transactionItems.count { it.productCode == PaywallProductCode.VOYAGER } == 1 ->
                    sasAnalytics.postEvent("VOYAGER_PAYMENTS_EXIT")
                transactionItems.count { it.productCode == PaywallProductCode.HOME } == 1 ->
                    sasAnalytics.postEvent("HOME_PAYMENTS_EXIT")
            }
        }
    }
}
