/*
 * Request body pairing a device ID with an optional phone number, sent under snake_case JSON keys.
 */
package pl.jalralin.moje.network.model.auth

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
data class VerfiticationRequest (
    @SerializedName("device_id")
    val deviceId: String,
    @SerializedName("phone_number")
    val phoneNumber: String?,
)
