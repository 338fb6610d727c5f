package health2

import androidx.annotation.Keep

/** What the backend sends for a refund status; the constants are the ones the app reads. */
@Keep
enum class RefundStatus {
    IN_PROGRESS,
    PROCESSED,
    REGISTERED
}
