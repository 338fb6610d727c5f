package coverage

import androidx.annotation.Keep

/** What the backend sends for a dependency logic operator; the constants are the ones the app reads. */
@Keep
enum class DependencyLogicOperator {
    OR
}
