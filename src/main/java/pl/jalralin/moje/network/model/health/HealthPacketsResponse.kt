package pl.jalralin.moje.network.model.health

import androidx.annotation.Keep

/** The user's medical packages (GET health/packets); null or empty when there are none. */
@Keep
data class HealthPacketsResponse(val packets: List<HealthPacket>? = null)
