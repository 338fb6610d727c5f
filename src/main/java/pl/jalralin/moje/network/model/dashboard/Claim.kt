/*
 * Claim is a data class, so equality and hashing cover all nine constructor properties. The last
 * three default to null when they are not given.
 */
package pl.jalralin.moje.network.model.dashboard

import pl.jalralin.moje.models.CompanyScope
import androidx.annotation.Keep

@Keep
data class Claim(
    val claimId: String,
    val type: String,
    val claimNumber: String,
    val eventDate: String,
    val status: String,
    val showDetails: Boolean,
    val companyScope: CompanyScope? = null,
    val claimDispositions: List<ClaimDisposition>? = null,
    val claimDetailsId: String? = null,
) {
    /**
     * Polish status labels. status is a plain String, so text that matches none of these is still
     * accepted.
     */
    companion object {
        const val CLAIM_STATUS_REPORTED = "Zgłoszona"
        const val CLAIM_STATUS_DURING_SERVICE = "W trakcie obsługi"
        const val CLAIM_STATUS_DECISION_ISSUED = "Wydano decyzję"
        const val CLAIM_STATUS_PAID = "Wypłacona"
        const val CLAIM_STATUS_DENIED = "Odmówiona"
    }
}
