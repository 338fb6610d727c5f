package pl.jalralin.moje.feature.paywall.initial

import a2.a_2
import a2.u_2
import android.os.Bundle
import navigation.PaywallViewIds

/**
 * Argument-free actions carry only an id from PaywallViewIds.
 */
abstract class InitialActions {

    companion object Factory {

        fun goBack(): u_2 {
            return a_2(PaywallViewIds.actionGoBack)
        }

        fun goNext(): u_2 {
            return a_2(PaywallViewIds.actionGoNext)
        }

        fun close(): u_2 {
            return a_2(PaywallViewIds.actionClose)
        }

        /**
         * The receiving screen gets gatewayId in the action's bundle under the key "gateway_id".
         */
        fun addCardAction(gatewayId: Int): u_2 {
            return ActionInitialToAddCard(gatewayId)
        }

        /**
         * The url travels in the bundle under the key "url".
         */
        fun openPaymentWebView(url: String): u_2 {
            return ActionInitialToPaymentWebView(url)
        }
    }

    private data class ActionInitialToAddCard(
        private val gatewayId: Int
    ) : u_2 {
        private val actionId: Int = PaywallViewIds.actionInitialToAddCard

        override fun a(): Int = actionId
        override fun b(): Bundle {
            return Bundle().apply {
                putInt("gateway_id", gatewayId)
            }
        }
    }

    private data class ActionInitialToPaymentWebView(
        private val url: String
    ) : u_2 {
        private val actionId: Int = PaywallViewIds.actionInitialToPaymentWebView

        override fun a(): Int = actionId
        override fun b(): Bundle {
            return Bundle().apply {
                putString("url", url)
            }
        }
    }
}
