/*
 * Describes who pays, offers a two-line display summary, and checks that the email, first name and
 * last name are all non-blank.
 */
package pl.jalralin.moje.feature.payments.paywall.model

import androidx.annotation.Keep

import util.FileNameUtils

@Keep
data class PayerPerson(
    val payerType: PayerType?,
    val email: String?,
    val firstName: String?,
    val lastName: String?
) {
    /**
     * Joins the first and last name with a space before formatting them, then puts the email on
     * the second line.
     */
    fun getPayerInfo(): String = "${FileNameUtils.format("$firstName $lastName")}\n$email"

    fun isValid(): Boolean {
        if (email.isNullOrBlank()) {
            return false
        }
        if (firstName.isNullOrBlank()) {
            return false
        }
        if (lastName.isNullOrBlank()) {
            return false
        }
        return true
    }
}
