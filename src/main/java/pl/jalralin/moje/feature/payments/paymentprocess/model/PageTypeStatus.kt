/*
 * Payment page outcome; PaymentDetails.isSuccess is true only for SUCCESS.
 */
package pl.jalralin.moje.feature.payments.paymentprocess.model

import androidx.annotation.Keep

@Keep
enum class PageTypeStatus {
    SUCCESS,
    FAIL
}
