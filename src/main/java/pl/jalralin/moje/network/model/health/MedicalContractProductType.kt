/*
 * Tells whether a contract comes from a medical package, and MEDICAL_PACKAGE_PRODUCT makes
 * calculateDiscount return 100.
 */
package pl.jalralin.moje.network.model.health

import androidx.annotation.Keep

@Keep
enum class MedicalContractProductType {
    NON_MEDICAL_PACKAGE_PRODUCT,
    MEDICAL_PACKAGE_PRODUCT
}
