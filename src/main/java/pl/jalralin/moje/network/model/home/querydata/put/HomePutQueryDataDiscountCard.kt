package pl.jalralin.moje.network.model.home.querydata.put

import androidx.annotation.Keep

/**
 * Discount card section of the home query data.
 */
@Keep
data class HomePutQueryDataDiscountCard(
    val type: String?,
    val cardNumber: String?
)
