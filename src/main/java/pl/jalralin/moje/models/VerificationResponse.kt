/*
 * Gson reads code and task_id into taskId; both are declared non-null.
 */
package pl.jalralin.moje.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class VerificationResponse(
    val code: String,
    @SerializedName("task_id")
    val taskId: String
)
