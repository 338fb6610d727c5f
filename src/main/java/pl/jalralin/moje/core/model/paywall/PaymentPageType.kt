/*
 * Result pages shown after a payment, as success or fail variants for sales, offer, invoice,
 * policy and cart flows, parcelled by name.
 */
package pl.jalralin.moje.core.model.paywall

import androidx.annotation.Keep

@Keep
enum class PaymentPageType {
	SUCCESS_PAGE_SALES,
	FAIL_PAGE_SALES,
	SUCCESS_PAGE_SALES_GENERIC,
	FAIL_PAGE_SALES_GENERIC,
	SUCCESS_PAGE_OFFER,
	FAIL_PAGE_OFFER,
	SUCCESS_PAGE_INVOICE_PROPERTY,
	SUCCESS_PAGE_INVOICE_LIFE,
	FAIL_PAGE_INVOICE,
	SUCCESS_PAGE_POLICY_PROPERTY,
	SUCCESS_PAGE_POLICY_LIFE,
	FAIL_PAGE_POLICY,
	SUCCESS_PAGE_CART,
	FAIL_PAGE_CART
}
