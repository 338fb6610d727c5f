package tokens

import androidx.annotation.Keep

/** What kind of session token the backend hands out (SessionToken.type) */
@Keep
enum class SessionTokenType
