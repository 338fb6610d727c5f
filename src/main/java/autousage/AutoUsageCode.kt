package autousage

import androidx.annotation.Keep

/** What the backend sends for a auto usage code; the constants are the ones the app reads. */
@Keep
enum class AutoUsageCode {
    NON_STANDARD,
    STANDARD
}
