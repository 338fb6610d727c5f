package app.process.statement

import androidx.annotation.Keep

/** What the backend sends for a statement type; the constants are the ones the app reads. */
@Keep
enum class StatementType {
    INFO
}
