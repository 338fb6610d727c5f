/*
 * Holds a discount result: amounts, purchase tokens and an optional error key.
 */
package pl.jalralin.moje.network.model.health

import errors.DiscountErrorKey

import androidx.annotation.Keep

@Keep
data class HealthDiscountResponse(
    val code: String? = null,
    val appliedDiscountAmount: String? = null,
    val totalAmountAfterDiscount: String? = null,
    val medicalPackagePurchaseToken: String? = null,
    val medicalServicePurchaseToken: String? = null,
    val errorKey: DiscountErrorKey? = null
) {
    /**
     * Returns true only when code, both amounts and the service token are non-blank; the package
     * token and errorKey are not checked.
     */
    fun isValid() = !(code.isNullOrBlank()
            || appliedDiscountAmount.isNullOrBlank()
            || totalAmountAfterDiscount.isNullOrBlank()
            || medicalServicePurchaseToken.isNullOrBlank())
}
