package pl.jalralin.moje.network.model.health

import androidx.annotation.Keep
import health2.BuildingType
import health2.PromoData

@Keep
data class HealthRefund(
    val refundRequestNumber: String,
    val registerDate: String,
    val status: BuildingType?,
    val patient: String,
    val refundType: PromoData,
    val medicalProcedureDescription: String?
)
