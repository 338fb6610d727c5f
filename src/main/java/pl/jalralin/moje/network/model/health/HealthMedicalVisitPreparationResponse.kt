/*
 * Wraps optional visit preparation text, which stays null when the value is absent.
 */
package pl.jalralin.moje.network.model.health

import androidx.annotation.Keep

@Keep
data class HealthMedicalVisitPreparationResponse(
    val preparationDescription: String? = null
)
