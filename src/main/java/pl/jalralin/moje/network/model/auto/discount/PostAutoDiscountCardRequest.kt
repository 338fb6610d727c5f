/*
 * Request body holding the discount card number as a required string.
 */
package pl.jalralin.moje.network.model.auto.discount

import androidx.annotation.Keep

@Keep
data class PostAutoDiscountCardRequest(
    val discountCardNumber: String
)
