/*
 * Two non-null claim lists: one reported by the account and one on owner policies.
 */
package pl.jalralin.moje.network.model.dashboard

import androidx.annotation.Keep

@Keep
data class ClaimsResponse(
    val claimsReportedByAccount: List<Claim>,
    val claimsToOwnerPolicies: List<Claim>,
)
