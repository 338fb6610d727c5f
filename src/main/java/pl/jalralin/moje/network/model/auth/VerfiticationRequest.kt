package pl.jalralin.moje.network.model.auth

import L6.c_2

import androidx.annotation.Keep

@Keep
data class VerfiticationRequest (
    @c_2("device_id")
    val deviceId: String,
    @c_2("phone_number")
    val phoneNumber: String?,
)
