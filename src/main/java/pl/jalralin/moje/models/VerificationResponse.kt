package pl.jalralin.moje.models

import androidx.annotation.Keep
import mc.c_2

/**
 * Both fields are non-null Kotlin types.
 */
@Keep
data class VerificationResponse(
    val code: String,
    @c_2("task_id")
    val taskId: String
)
