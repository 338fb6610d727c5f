/*
 * Discount card section, holding a nullable card type and card number.
 */
package pl.jalralin.moje.network.model.auto.queryData

import androidx.annotation.Keep

@Keep
data class AutoPutQueryDiscountCard(
    val type: String?,
    val cardNumber: String?
)
