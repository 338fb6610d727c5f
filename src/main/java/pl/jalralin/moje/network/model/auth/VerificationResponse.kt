package pl.jalralin.moje.network.model.auth

import json.ApiFieldName
import androidx.annotation.Keep

/**
 * Both fields are non-null, unlike the nullable taskId in AcceptationRequest.
 */
@Keep
data class VerificationResponse(
    val code: String,
    @ApiFieldName("task_id")
    val taskId: String
)
