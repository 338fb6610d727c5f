/*
 * Carries nullable lists of medical services and suggested services from a response.
 */
package pl.jalralin.moje.network.model.health

import androidx.annotation.Keep

@Keep
data class HealthMedicalServicesResponse (
    val services: List<MedicalService>?,
    val suggestions: List<MedicalService>?,
)
