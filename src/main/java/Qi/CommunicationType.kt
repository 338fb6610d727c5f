package Qi

import androidx.annotation.Keep

/** What the backend sends for a communication type; the constants are the ones the app reads. */
@Keep
enum class CommunicationType { EMAIL, PHONE }
