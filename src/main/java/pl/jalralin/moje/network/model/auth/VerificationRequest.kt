/*
 * Request body holding only a device id, sent as device_id.
 */
package pl.jalralin.moje.network.model.auth

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class VerificationRequest(
    @SerializedName("device_id")
    val deviceId: String
)
