/*
 * Carries the insured person's identity fields for a request, without the student flag.
 */
package pl.jalralin.moje.network.model.voyager

import androidx.annotation.Keep

@Keep
data class VoyagerPolicyInputInsuredForRequest(
    val code: String?,
    val firstName: String?,
    val lastName: String?,
    val birthDate: String?,
    val pesel: String?
)
