/*
 * Pairs a device id with a PIN hash under snake_case JSON keys.
 */
package pl.jalralin.moje.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SetPinRequest(
    @SerializedName("device_id") val deviceId: String,
    @SerializedName("pin_hash") val pinHash: String
)
