package pl.jalralin.moje.feature.notification

import serialization.ApiFieldName

import androidx.annotation.Keep

/**
 * Read for PHONE notifications. The number is appended to "tel:" and handed to the dialer.
 */
@Keep
data class CallNotificationDetails(
    @ApiFieldName("phone_number") var phoneNumber: String
)
