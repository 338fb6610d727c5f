package pl.jalralin.moje.network.model.health

import androidx.annotation.Keep

/** The medical packages offered for purchase (GET health/medicalPackage). */
@Keep
data class HealthMedicalPackageResponse(val packets: List<PacketOption> = emptyList())
