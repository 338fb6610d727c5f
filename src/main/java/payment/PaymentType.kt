package payment

import androidx.annotation.Keep

/** What the backend sends for a payment type; the constants are the ones the app reads. */
@Keep
enum class PaymentType {
    HALF_YEAR_PAYMENT,
    ONE_TIME_PAYMENT,
    QUARTERLY_PAYMENT,
    SINGLE,
    SUBSCRIPTION
}
