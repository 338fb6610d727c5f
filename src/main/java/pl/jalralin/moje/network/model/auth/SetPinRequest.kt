/*
 * Request body sending a device id with a PIN hash under snake_case JSON keys.
 */
package pl.jalralin.moje.network.model.auth

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class SetPinRequest(
    @SerializedName("device_id")
    val deviceId: String,
    @SerializedName("pin_hash")
    val pinHash: String
)
