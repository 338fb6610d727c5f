package link

import androidx.annotation.Keep

/** What the backend sends for a link key; the constants are the ones the app reads. */
@Keep
enum class LinkKey {
    BUY_ONLINE,
    DISCOUNT_LIST,
    KNOW_THE_PRODUCT
}
