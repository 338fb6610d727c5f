/*
 * Page kinds held in PaymentDetails.pageType; they are parcelled by constant name and restored
 * with valueOf, so names must match on both ends.
 */
package pl.jalralin.moje.network.model.payment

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
    FAIL_PAGE_CART;

}
