/*
 * Tells a payer who is a person apart from a company.
 */
package pl.jalralin.moje.feature.payments.paywall.model

import androidx.annotation.Keep

@Keep
enum class PayerType {
    PERSON,
    COMPANY
}
