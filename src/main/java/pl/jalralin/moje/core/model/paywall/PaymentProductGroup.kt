/*
 * Product groups for a payment, parcelled by name in PaymentDetails.
 */
package pl.jalralin.moje.core.model.paywall

import androidx.annotation.Keep

@Keep
enum class PaymentProductGroup {
	VOYAGER,
	AUTO,
	HOME,
	IK,
	OTHER,
	CART
}
