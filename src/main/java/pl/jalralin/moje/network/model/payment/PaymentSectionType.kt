/*
 * Section kinds matched by PaymentDetails.getSection and isSectionPresent, and parcelled by
 * constant name through PaymentSection.
 */
package pl.jalralin.moje.network.model.payment

import androidx.annotation.Keep

@Keep
enum class PaymentSectionType {
    INSPECTION_REQUIRED,
    PRINTOUT,
    RESTART_PAYMENT,
    SUBSCRIPTION,
    NEXT_PAYMENT,
    CALL_CENTER,
    ALARM_CENTER,
    SAVE_PAYMENT_METHOD_SUCCESS,
    SAVE_PAYMENT_METHOD_FAILURE,
    PAYMENT_RECEIVED,
    PARTNER_DATA_CONFIRM,
    INSURANCE_START,
    ACCOUNT_NUMBER_INFO;
}
