package health2

import androidx.annotation.Keep

/** What the backend sends for a health packet status; the constants are the ones the app reads. */
@Keep
enum class HealthPacketStatus {
    ACTIVE,
    NOT_ACTIVE
}
