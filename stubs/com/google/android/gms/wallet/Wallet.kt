// Stand-in for Google Pay (com.google.android.gms:play-services-wallet, not served by any registry): the client options the app sets.
package com.google.android.gms.wallet

import android.app.Activity

object WalletConstants {
    const val ENVIRONMENT_PRODUCTION = 1
    const val ENVIRONMENT_TEST = 3
    const val THEME_LIGHT = 2
}

object Wallet {
    class WalletOptions private constructor(private val environment: Int, private val theme: Int) {
        class Builder {
            private var environment = WalletConstants.ENVIRONMENT_PRODUCTION
            private var theme = WalletConstants.THEME_LIGHT

            fun setEnvironment(environment: Int): Builder = apply { this.environment = environment }
            fun setTheme(theme: Int): Builder = apply { this.theme = theme }
            fun build(): WalletOptions = WalletOptions(environment, theme)
        }
    }

    /**
     * The activity is ignored in this stub, unlike Google Pay, which builds the client on it.
     */
    @JvmStatic
    fun getPaymentsClient(activity: Activity, options: WalletOptions): PaymentsClient = PaymentsClient(options)
}
