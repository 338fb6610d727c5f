package dependency

import androidx.annotation.Keep

/** What the backend sends for a dependence type; the constants are the ones the app reads. */
@Keep
enum class DependenceType {
    EQUALS,
    NOT_EQUALS,
    NOT_NULL,
    NULL
}
