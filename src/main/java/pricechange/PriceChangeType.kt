package pricechange

import androidx.annotation.Keep

/** What the backend sends for a price change type; the constants are the ones the app reads. */
@Keep
enum class PriceChangeType {
    CO_OWNER,
    DISCOUNT,
    DISCOUNT_AND_CO_OWNER,
    NONE
}
