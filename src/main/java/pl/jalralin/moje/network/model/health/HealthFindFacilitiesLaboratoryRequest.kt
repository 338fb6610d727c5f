/*
 * Request body holding laboratory facility search criteria: flags, optional place, patient and
 * rule codes, plus requested services.
 */
package pl.jalralin.moje.network.model.health

import androidx.annotation.Keep

@Keep
data class HealthFindFacilitiesLaboratoryRequest(
    val isFFS: Boolean,
    val diagnostic: Boolean,
    val placeCode: String?,
    val birthDate: String?,
    val cengurId: String?,
    val pesel: String?,
    val matchingRuleCode: String?,
    val services: List<PostFacilitiesServices>
)
