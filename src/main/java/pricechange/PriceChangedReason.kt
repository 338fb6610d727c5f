package pricechange

import androidx.annotation.Keep

/** What the backend sends for a price changed reason; the constants are the ones the app reads. */
@Keep
enum class PriceChangedReason {
    CO_OWNER_DATA,
    DISCOUNT_CARD
}
