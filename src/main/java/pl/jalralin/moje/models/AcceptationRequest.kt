package pl.jalralin.moje.models

import androidx.annotation.Keep
import mc.c_2

/**
 * taskId is the only optional field; the other three must always be supplied.
 */
@Keep
data class AcceptationRequest(
    @c_2("device_id")
    val deviceId: String,
    @c_2("device_name")
    val deviceName: String,
    @c_2("task_id")
    val taskId: String?,
    @c_2("verification_code")
    val verificationCode: String
)
