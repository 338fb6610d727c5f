/*
 * Status values for MedicalContract.status, which are parcelled by constant name.
 */
package pl.jalralin.moje.network.model.health

import androidx.annotation.Keep

@Keep
enum class MedicalContractStatus { NON_OMS, ACTIVE, NOT_ACTIVE, PAY_LIMIT, RESERVATION_LIMIT, OVERLIMIT }
