package app.cookie

import androidx.annotation.Keep

/** What the backend sends for a cookie statement type; the constants are the ones the app reads. */
@Keep
enum class CookieStatementType {
    ANALYTICAL,
    MARKETING
}
