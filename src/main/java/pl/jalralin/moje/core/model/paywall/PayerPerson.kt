/*
 * Holds a payer's contact details, checks they are filled in, and builds a two-line display text.
 */
package pl.jalralin.moje.core.model.paywall

import androidx.annotation.Keep

import app.util3.toTitleCase

@Keep
data class PayerPerson(
    val payerType: PayerType?,
    val email: String?,
    val firstName: String?,
    val lastName: String?
) {
  fun isValid(): Boolean {
    // Blank strings fail like null; payerType is not checked.
    if (email.isNullOrBlank()) return false
    if (firstName.isNullOrBlank()) return false
    if (lastName.isNullOrBlank()) return false

    return true
  }
  fun getPayerInfo(): String =
      "${"$firstName $lastName".toTitleCase()}\n$email"
}
