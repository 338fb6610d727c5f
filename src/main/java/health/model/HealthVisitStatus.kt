package health.model

import androidx.annotation.Keep

/** What the backend sends for a health visit status; the constants are the ones the app reads. */
@Keep
enum class HealthVisitStatus {
    APPOINTMENT,
    CANCELED,
    COMPLETED,
    REGISTERED
}
