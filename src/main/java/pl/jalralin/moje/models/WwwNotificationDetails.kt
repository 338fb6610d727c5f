/*
 * Holds one URL, read by Gson from the JSON field www_url.
 */
package pl.jalralin.moje.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class WwwNotificationDetails(
    @SerializedName("www_url") val url: String,
)
