package pl.jalralin.moje.network.model.auth

import json.ApiFieldName
import androidx.annotation.Keep

/**
 * taskId is nullable; the other three fields are always required.
 */
@Keep
data class AcceptationRequest(
    @ApiFieldName("device_id")
    val deviceId: String,
    @ApiFieldName("device_name")
    val deviceName: String,
    @ApiFieldName("task_id")
    val taskId: String?,
    @ApiFieldName("verification_code")
    val verificationCode: String
)
