/*
 * Response with a non-null code and a task id read from task_id.
 */
package pl.jalralin.moje.network.model.auth

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class VerificationResponse(
    val code: String,
    @SerializedName("task_id")
    val taskId: String
)
