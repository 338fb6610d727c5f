/*
 * Request body that carries one discount card number to submit.
 */
package pl.jalralin.moje.network.model.home.discount

import androidx.annotation.Keep

@Keep
data class PostHomeDiscountCardRequest(
    val discountCardNumber: String
)
