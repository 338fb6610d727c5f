/*
 * Lists the kinds of section a PaymentSection can carry; since they are parceled by name, renaming
 * a constant changes the parceled form.
 */
package pl.jalralin.moje.feature.payments.paymentprocess.model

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
    PAYMENT_RECEIVED
}
