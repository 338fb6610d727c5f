/*
 * Claim record filled by Gson; with no SerializedName, JSON keys must equal property names, and
 * @Keep keeps them. The last three fields are nullable and may be absent.
 */
package pl.jalralin.moje.models

import androidx.annotation.Keep

@Keep
data class Claim(val claimId: String,
                 val type: String,
                 val claimNumber: String,
                 val eventDate: String,
                 val status: String,
                 val showDetails: Boolean,

                 val companyScope: CompanyScope?,
                 val claimDispositions: List<ClaimDisposition>?,
                 val claimDetailsId: String?
) {
    /**
     * Polish status texts; an equality check against status must match them exactly, diacritics
     * included.
     */
    companion object {
        const val CLAIM_STATUS_REPORTED = "Zgłoszona"
        const val CLAIM_STATUS_DENIED = "Odmówiona"
        const val CLAIM_STATUS_DURING_SERVICE = "W trakcie obsługi"
        const val CLAIM_STATUS_DECISION_ISSUED = "Wydano decyzję"
        const val CLAIM_STATUS_PAID = "Wypłacona"
    }
}
