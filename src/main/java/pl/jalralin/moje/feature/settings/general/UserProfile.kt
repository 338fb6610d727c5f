/*
 * Profile fields default to empty strings, but Gson may set them to null.
 */
package pl.jalralin.moje.feature.settings.general

import androidx.annotation.Keep

@Keep
data class UserProfile(
    val userName: String? = "",
    val phoneNumber: String? = "",
    val email: String? = ""
)
