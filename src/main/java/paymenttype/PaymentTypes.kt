package paymenttype

import payment.PaymentType

/** A plan paid in instalments: quarterly or half-yearly. */
fun isInstallment(paymentType: PaymentType?): Boolean =
    paymentType == PaymentType.QUARTERLY_PAYMENT || paymentType == PaymentType.HALF_YEAR_PAYMENT

fun isSubscription(paymentType: PaymentType?): Boolean = paymentType == PaymentType.SUBSCRIPTION
