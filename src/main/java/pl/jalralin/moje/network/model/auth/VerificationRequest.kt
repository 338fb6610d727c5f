package pl.jalralin.moje.network.model.auth

import json.ApiFieldName
import androidx.annotation.Keep

/**
 * Carries deviceId alone; unlike AcceptationRequest it has no task id.
 */
@Keep
data class VerificationRequest(
    @ApiFieldName("device_id")
    val deviceId: String
)
