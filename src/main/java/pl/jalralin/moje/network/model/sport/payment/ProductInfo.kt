/*
 * Holds one optional product number, null by default; UpcomingPayment nests it.
 */
package pl.jalralin.moje.network.model.sport.payment

import androidx.annotation.Keep

@Keep
data class ProductInfo(
    val number: String? = null,
)
