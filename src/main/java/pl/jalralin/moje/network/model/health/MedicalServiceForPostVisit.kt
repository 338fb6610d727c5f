/*
 * Carries a service code, an optional referral, a referral-required flag, a discount percent and a
 * non-null customer-payment flag.
 */
package pl.jalralin.moje.network.model.health

import androidx.annotation.Keep

@Keep
data class MedicalServiceForPostVisit(
    val code: String?,
    val referral: MedicalServiceReferralForPostVisit?,
    val referralRequired: Boolean?,
    val discountPercent: Int?,
    val isCustomerPayment: Boolean
)
