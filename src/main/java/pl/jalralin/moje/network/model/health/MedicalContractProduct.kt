/*
 * Product kinds for MedicalContract.product, parcelled by constant name, so renaming a constant
 * breaks reading.
 */
package pl.jalralin.moje.network.model.health

import androidx.annotation.Keep

@Keep
enum class MedicalContractProduct {
    OMS,
    ABO,
    VOU
}
