/*
 * Holds a user's name, phone and email; each defaults to empty but accepts null.
 */
package pl.jalralin.moje.network.model.settings

import androidx.annotation.Keep

@Keep
data class UserProfile(
  val userName: String? = "",
  val phoneNumber: String? = "",
  val email: String? = "",
)
