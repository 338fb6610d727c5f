/*
 * Builds the navigation directions the initial paywall screen can follow, all through the Factory
 * companion. Back, next and close carry only an action ID. The add-card and payment web view steps
 * wrap their single argument in private data classes that turn it into a Bundle when asked.
 */
package pl.jalralin.moje.feature.paywall.initial

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import android.os.Bundle
import paywallresources.PaywallViewIds

abstract class InitialActions {

    companion object Factory {

        fun goBack(): NavDirections {
            return ActionOnlyNavDirections(PaywallViewIds.actionGoBack)
        }

        fun goNext(): NavDirections {
            return ActionOnlyNavDirections(PaywallViewIds.actionGoNext)
        }

        fun close(): NavDirections {
            return ActionOnlyNavDirections(PaywallViewIds.actionClose)
        }

        /**
         * Callers only ever see NavDirections because the concrete type is private, so the
         * destination must read the value under the key "gateway_id".
         */
        fun addCardAction(gatewayId: Int): NavDirections {
            return ActionInitialToAddCard(gatewayId)
        }

        fun openPaymentWebView(url: String): NavDirections {
            return ActionInitialToPaymentWebView(url)
        }
    }

    private data class ActionInitialToAddCard(
        private val gatewayId: Int
    ) : NavDirections {
        override val actionId: Int = PaywallViewIds.actionInitialToAddCard

        /**
         * A fresh Bundle is built on every read, so changes made to one returned Bundle never
         * reach later reads.
         */
        override val arguments: Bundle get() {
            return Bundle().apply {
                putInt("gateway_id", gatewayId)
            }
        }
    }

    private data class ActionInitialToPaymentWebView(
        private val url: String
    ) : NavDirections {
        override val actionId: Int = PaywallViewIds.actionInitialToPaymentWebView

        /**
         * The destination reads the address under the key "url".
         */
        override val arguments: Bundle get() {
            return Bundle().apply {
                putString("url", url)
            }
        }
    }
}
