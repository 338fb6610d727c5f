package pl.jalralin.moje.network.model.payment

import androidx.annotation.Keep

import textutils.StringChecks

import formatting.PriceFormatter2

@Keep
data class PayerPerson(val payerType: PayerType?, val email: String?, val firstName: String?, val lastName: String?) {

    val payerInfo: String
        get() = (PriceFormatter2.format("${firstName} ${lastName}") + "\n" + email)

    /**
     * True only when email, firstName and lastName are all non-blank; payerType is never checked.
     */
    fun isValid() = email != null && !StringChecks.isBlank(email) &&
            firstName != null && !StringChecks.isBlank(firstName) &&
            lastName != null && !StringChecks.isBlank(lastName)
}
