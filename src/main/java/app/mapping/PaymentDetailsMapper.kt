/*
 * Picks the icon, image, title and message resources for a payment result from isSuccess and the
 * ProductCodes classification of productCode. Special product codes are checked first, with plain
 * success or failure resources as the fallback.
 */
package app.mapping

import paywall.analytics2.ProductCodes
import pl.jalralin.moje.core.model.paywall.PaymentDetails

fun PaymentDetails.getIconRes() =
    if (isSuccess) {
        R.drawable.ic_success
    } else if ((!isSuccess && ProductCodes.isPendingPayment(productCode))) {
        R.drawable.ic_success
    } else {
        R.drawable.ic_failure
    }

fun PaymentDetails.getMessageRes(): Int {
    // Order matters here: a successful code that is both promotional and pending gets the
    // promotional message, because that check runs first.
    return if (this.isSuccess && ProductCodes.isPromotional(productCode)
    ) R.string.payment_result_subtitle_success_andrzejki
    else if ((isSuccess && ProductCodes.isPendingPayment(productCode))
    ) R.string.survey_feedback_successful_payment
    else if (!isSuccess && ProductCodes.isPendingPayment(productCode)
    ) R.string.code_andrzejki_payment_error
    else when {
        isSuccess -> R.string.payment_result_subtitle_success
        else -> R.string.payment_result_subtitle_error
    }
}

fun PaymentDetails.getImageRes(): Int {
    return if (isSuccess) R.drawable.img_sukces
    else if ((!isSuccess && ProductCodes.isPendingPayment(productCode))) R.drawable.img_payment_wait
    else R.drawable.img_blad
}

fun PaymentDetails.getTitleRes(): Int {
    return if (this.isSuccess && ProductCodes.isPromotional(productCode))
        R.string.payment_result_title_success_andrzejki
    else if (this.isSuccess && ProductCodes.isPendingPayment(productCode))
        R.string.click_to_pay_image_key
    else when {
        isSuccess -> R.string.payment_result_title_success
        else -> R.string.payment_result_title_failure
    }
}
