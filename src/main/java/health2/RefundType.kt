package health2

import androidx.annotation.Keep

/** What the backend sends for a refund type; the constants are the ones the app reads. */
@Keep
enum class RefundType {
    REFUND,
    REPAYMENT
}
