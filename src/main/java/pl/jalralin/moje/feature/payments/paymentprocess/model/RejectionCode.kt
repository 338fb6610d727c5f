/*
 * Lists the codes for why a payment was rejected, with several separate timeout kinds and a
 * DEFAULT constant kept apart from OTHER_ERROR.
 */
package pl.jalralin.moje.feature.payments.paymentprocess.model

import androidx.annotation.Keep

@Keep
enum class RejectionCode {
    INSUFFICIENT_FUNDS,
    AUTHORIZATION_ERROR,
    PAYMENT_DECLINED,
    MOBILE_APPLICATION_TIMEOUT,
    TIMEOUT,
    USER_TIMEOUT,
    OTHER_ERROR,
    INVALID_BLIK_CODE,

    DEFAULT,

    BLIK_SYSTEM_ERROR,
    AUTHORIZATION_ERROR_OR_INSUFFICIENT_FUNDS,
}
