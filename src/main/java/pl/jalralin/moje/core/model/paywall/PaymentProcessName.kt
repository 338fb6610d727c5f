/*
 * Payment processes PaymentDetails can report; renaming one changes its parcel format.
 */
package pl.jalralin.moje.core.model.paywall

import androidx.annotation.Keep

@Keep
enum class PaymentProcessName {
	OFFER,
	POLICY,
	APPLICATION,
	INVOICE,
	RENEWAL_AGENT,
	RENEWAL,
	CART,
	BENEFIT_MEDICAL_PACK,
	BENEFIT_MEDICAL_VISIT,
	BENEFIT_LABORATORY_TESTS,
	SUBSCRIPTION
}
