package communication

import androidx.annotation.Keep

/** What the backend sends for a communication method; the constants are the ones the app reads. */
@Keep
enum class CommunicationMethod { PHONE, CHAT }
