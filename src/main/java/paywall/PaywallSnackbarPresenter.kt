/*
 * Shows a snackbar with a product-specific paywall title and description on a dashboard fragment.
 * Only the VOYAGER, AUTO and HOME codes map to strings. A null fragment, a null code or any other
 * code shows nothing.
 */
package paywall

import app.fragment.base.BaseDashboardFragment
import pl.jalralin.moje.core.model.paywall.PaywallProductCode

class PaywallSnackbarPresenter {
    fun showPaywallError(fragment: BaseDashboardFragment?, code: PaywallProductCode?) {
        // A null fragment skips everything, including the string lookup.
        fragment?.let {
            // Both references are declared without values so that every when branch must assign
            // them.
            val titleRef: Int?
            val textRef: Int?

            when (code) {
                PaywallProductCode.VOYAGER -> {
                    titleRef = R.string.voyager_paywall_title
                    textRef = R.string.voyager_paywall_description
                }
                PaywallProductCode.AUTO -> {
                    titleRef = R.string.auto_paywall_title
                    textRef = R.string.auto_paywall_description
                }
                PaywallProductCode.HOME -> {
                    titleRef = R.string.home_paywall_title
                    textRef = R.string.home_paywall_description
                }
                else -> {
                    titleRef = null
                    textRef = null
                }
            }

            // The strings are resolved through the fragment's resources only when both references
            // are set.
            if (textRef != null && titleRef != null) {
                fragment.showSnackBar(
                    title = it.resources.getString(titleRef),
                    message = it.resources.getString(textRef),
                    durationMs = 0
                )
            }
        }

    }
}
