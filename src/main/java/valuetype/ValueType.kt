package valuetype

import androidx.annotation.Keep

/** What the backend sends for a value type; the constants are the ones the app reads. */
@Keep
enum class ValueType {
    BRUTTO,
    NETTO,
    NETTO_PLUS_50_PERCENTAGE
}
