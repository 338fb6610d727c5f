package enums

import androidx.annotation.Keep

/** What the backend sends for a response type; the constants are the ones the app reads. */
@Keep
enum class ResponseType
