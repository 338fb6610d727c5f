/*
 * Narrows a Participant to the five identity fields sent in a request, leaving out the
 * chronicallyIll and student flags that VoyagerPolicyInputInsured carries.
 */
package pl.jalralin.moje.feature.voyager.api.model

import androidx.annotation.Keep
import feature.voyager.state.Participant

@Keep
data class VoyagerPolicyInputInsuredForRequest(
    val code: String?,
    val firstName: String?,
    val lastName: String?,
    val birthDate: String?,
    val pesel: String?) {
  companion object {
    /**
     * Copies each field unchanged, nulls included.
     */
    fun fromParticipant(participant: Participant) = VoyagerPolicyInputInsuredForRequest(
        code = participant.code,
        firstName = participant.firstName,
        lastName = participant.lastName,
        birthDate = participant.birthDate,
        pesel = participant.pesel)
  }
}
