package pl.jalralin.moje.network.model.home.querydata.put

import androidx.annotation.Keep

/**
 * Payment plan section of the home query data.
 */
@Keep
data class HomePutQueryDataPaymentPlan(
    val type: String?,
    val code: String?,
    val emailAddress: String?,
    val selectedPostponedPayment: Boolean?,
    val documentSaveOfferType: String?
)
