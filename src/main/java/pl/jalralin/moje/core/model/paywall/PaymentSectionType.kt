/*
 * Names the kinds of paywall payment section. PaymentSection parcels store a constant by name, so
 * renaming one breaks reading older parcels.
 */
package pl.jalralin.moje.core.model.paywall

import androidx.annotation.Keep
import result.ResultMarker

@Keep
enum class PaymentSectionType {
    INSPECTION_REQUIRED,
    @ResultMarker PRINTOUT,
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
