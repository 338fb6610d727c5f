package events

import androidx.annotation.Keep

/** What the backend sends for a process code; the constants are the ones the app reads. */
@Keep
enum class ProcessCode {
    CLAIMS_PROCESS
}
