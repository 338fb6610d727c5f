package pl.jalralin.moje.network.model.health

import androidx.annotation.Keep
import health2.HealthPacketStatus

/** One medical package the user holds (GET health/packets). */
@Keep
data class HealthPacket(
    val packetId: String? = null,
    val name: String? = null,
    val status: HealthPacketStatus,
    val number: String? = null,
    val startDate: String? = null,
    val endDate: String? = null
)
