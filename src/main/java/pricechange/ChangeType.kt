package pricechange

import androidx.annotation.Keep

/** What the backend sends for a change type; the constants are the ones the app reads. */
@Keep
enum class ChangeType {
    INSURANCE_SCOPE
}
