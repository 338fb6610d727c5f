/*
 * Claims split into two non-null lists, matched to JSON by property name.
 */
package pl.jalralin.moje.models

import androidx.annotation.Keep

@Keep
data class ClaimsResponse(val claimsReportedByAccount: List<Claim>, val claimsToOwnerPolicies: List<Claim>)
