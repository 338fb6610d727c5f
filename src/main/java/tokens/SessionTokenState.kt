package tokens

import androidx.annotation.Keep

/** What the backend sends for a session token state; the constants are the ones the app reads. */
@Keep
enum class SessionTokenState { GRANTED, ADDITIONAL_AUTHENTICATION_REQUIRED }
