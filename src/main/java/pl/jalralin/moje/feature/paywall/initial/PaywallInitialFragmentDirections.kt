package pl.jalralin.moje.feature.paywall.initial

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import androidx.core.os.bundleOf
import pl.jalralin.moje.feature.paywall.R

/** The paywall's first step's ways on: start the payment, or the card form for a gateway. */
abstract class PaywallInitialFragmentDirections {
    companion object {
        fun actionToPayment(): NavDirections = ActionOnlyNavDirections(R.id.startPaymentFragment)

        fun actionToCardPayment(gatewayId: Int): NavDirections = object : NavDirections {
            override val actionId = R.id.paywallCardFragment
            override val arguments = bundleOf("gateway_id" to gatewayId)
        }
    }
}
