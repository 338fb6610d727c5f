package enums

import androidx.annotation.Keep

/** What the backend sends for a decision; the constants are the ones the app reads. */
@Keep
enum class Decision
