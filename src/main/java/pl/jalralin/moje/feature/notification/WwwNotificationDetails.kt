/*
 * Holds the web address that Gson reads from the details JSON key www_url.
 */
package pl.jalralin.moje.feature.notification

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
data class WwwNotificationDetails(
    @SerializedName("www_url") val url: String
)
