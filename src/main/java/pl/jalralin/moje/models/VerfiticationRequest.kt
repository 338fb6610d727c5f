/*
 * Maps deviceId and the nullable phoneNumber to the JSON keys device_id and phone_number through
 * Gson.
 */
package pl.jalralin.moje.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class VerfiticationRequest(
    @SerializedName("device_id")
    val deviceId: String,
    @SerializedName("phone_number")
    val phoneNumber: String?
)
