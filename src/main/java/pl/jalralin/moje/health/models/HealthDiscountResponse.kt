/*
 * Optional discount reply fields plus an error key; isValid tells whether the core fields arrived.
 */
package pl.jalralin.moje.health.models

import androidx.annotation.Keep

import pl.jalralin.moje.network.error.ErrorKey

@Keep
data class HealthDiscountResponse(
    val code: String? = null,
    val appliedDiscountAmount: String? = null,
    val totalAmountAfterDiscount: String? = null,
    val medicalPackagePurchaseToken: String? = null,
    val medicalServicePurchaseToken: String? = null,
    val errorKey: ErrorKey? = null
) {
    /**
     * True only when code, both amounts and the service token are non-blank; the package token and
     * errorKey are not checked.
     */
    fun isValid(): Boolean {
        return !code.isNullOrBlank() &&
                !appliedDiscountAmount.isNullOrBlank() &&
                !totalAmountAfterDiscount.isNullOrBlank() &&
                !medicalServicePurchaseToken.isNullOrBlank()
    }
}
