package pl.jalralin.moje.models

import androidx.annotation.Keep
import mc.c_2

@Keep
data class CallNotificationDetails(
    @c_2(value = "phone_number") var phoneNumber: String
)
