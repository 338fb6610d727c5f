/*
 * Pairs a medical service code with a price token; @Keep preserves its names during shrinking.
 */
package pl.jalralin.moje.network.model.health

import androidx.annotation.Keep

@Keep
data class MedicalDiscountService(val medicalServiceCode: String, val priceToken: String)
