package dependency

import androidx.annotation.Keep

/** What the backend sends for a validation dependence type; the constants are the ones the app reads. */
@Keep
enum class ValidationDependenceType {
    GREATER_OR_EQUALS,
    GREATER_THAN,
    LESS_OR_EQUALS,
    LESS_THAN
}
