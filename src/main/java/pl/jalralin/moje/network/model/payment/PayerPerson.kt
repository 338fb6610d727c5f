/*
 * Describes who pays, with a display string and a completeness check.
 */
package pl.jalralin.moje.network.model.payment

import androidx.annotation.Keep

import text.StringUtils

import app.util3.toTitleCase

@Keep
data class PayerPerson(val payerType: PayerType?, val email: String?, val firstName: String?, val lastName: String?) {

    val payerInfo: String
        get() = ("${firstName} ${lastName}".toTitleCase() + "\n" + email)

    /**
     * Valid only when email, first name and last name are all non-null and not blank.
     */
    fun isValid() = email != null && !StringUtils.isBlank(email) &&
            firstName != null && !StringUtils.isBlank(firstName) &&
            lastName != null && !StringUtils.isBlank(lastName)
}
