package pl.jalralin.moje.models

import androidx.annotation.Keep
import mc.c_2

/**
 * url is non-null with no default, so it is always required.
 */
@Keep
data class WwwNotificationDetails(
    @c_2("www_url") val url: String,
)
