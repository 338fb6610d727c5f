package tokens

import androidx.annotation.Keep

/** What the backend sends for a session token code; the constants are the ones the app reads. */
@Keep
enum class SessionTokenCode { CLAIM_BANK_ACCOUNT_DISPOSITION }
