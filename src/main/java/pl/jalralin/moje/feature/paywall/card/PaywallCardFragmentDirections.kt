/*
 * Supplies the navigation action from the card step to the next destination. The action carries no
 * arguments, so ActionOnlyNavDirections is enough.
 */
package pl.jalralin.moje.feature.paywall.card

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import pl.jalralin.moje.feature.paywall.R

abstract class PaywallCardFragmentDirections {
    companion object {
        fun actionPaywallCardToNext(): NavDirections =
            ActionOnlyNavDirections(R.id.actionPaywallCardToNext)
    }
}
