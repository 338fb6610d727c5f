package pl.jalralin.moje.network.model.auth

import json.ApiFieldName
import androidx.annotation.Keep

/**
 * Both fields are non-null, unlike the optional ones in AuthenticateRequest.
 */
@Keep
data class SetPinRequest(
    @ApiFieldName("device_id")
    val deviceId: String,
    @ApiFieldName("pin_hash")
    val pinHash: String
)
