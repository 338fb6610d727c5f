package coverage

import androidx.annotation.Keep

/** What the backend sends for a coverage type; the constants are the ones the app reads. */
@Keep
enum class CoverageType {
    INT,
    INT_TYPE,
    LIST_SELECTION,
    LOGICAL
}
