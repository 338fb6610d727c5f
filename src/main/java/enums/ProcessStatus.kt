package enums

import androidx.annotation.Keep

/** What the backend sends for a process status; the constants are the ones the app reads. */
@Keep
enum class ProcessStatus {
    CEPIK_DATA_LOADED
}
