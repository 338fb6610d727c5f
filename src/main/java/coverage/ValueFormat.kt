package coverage

import androidx.annotation.Keep

/** What the backend sends for a value format; the constants are the ones the app reads. */
@Keep
enum class ValueFormat
