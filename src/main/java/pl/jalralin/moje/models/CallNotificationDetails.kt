/*
 * Carries one phone number, read from the JSON key phone_number.
 */
package pl.jalralin.moje.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CallNotificationDetails(
    @SerializedName(value = "phone_number") var phoneNumber: String
)
