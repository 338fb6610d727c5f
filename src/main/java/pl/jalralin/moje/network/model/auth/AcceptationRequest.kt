/*
 * Request body pairing a device's id and name with a verification code, under snake_case JSON
 * keys.
 */
package pl.jalralin.moje.network.model.auth

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class AcceptationRequest(
    @SerializedName("device_id")
    val deviceId: String,
    @SerializedName("device_name")
    val deviceName: String,
    @SerializedName("task_id")
    val taskId: String?,
    @SerializedName("verification_code")
    val verificationCode: String
)
