package pl.jalralin.moje.models

import androidx.annotation.Keep
import mc.c_2

/**
 * deviceId is required, while phoneNumber may be null.
 */
@Keep
data class VerfiticationRequest(
    @c_2("device_id")
    val deviceId: String,
    @c_2("phone_number")
    val phoneNumber: String?
)
