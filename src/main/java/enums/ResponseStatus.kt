package enums

import androidx.annotation.Keep

/** What the backend sends for a response status; the constants are the ones the app reads. */
@Keep
enum class ResponseStatus
