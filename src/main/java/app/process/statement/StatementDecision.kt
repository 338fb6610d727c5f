package app.process.statement

import androidx.annotation.Keep

/** What the backend sends for a statement decision; the constants are the ones the app reads. */
@Keep
enum class StatementDecision {
    AGREED,
    NO_DECISION
}
