/*
 * Holds the phone number that Gson reads from a notification's details JSON under phone_number.
 */
package pl.jalralin.moje.feature.notification

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
data class CallNotificationDetails(
    @SerializedName("phone_number") var phoneNumber: String
)
