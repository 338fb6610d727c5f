/*
 * Gson serializes this request body under the snake_case keys set by @SerializedName; of its
 * fields, only taskId may be null.
 */
package pl.jalralin.moje.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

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
