package address3

import androidx.annotation.Keep

/** What the backend sends for a address type2; the constants are the ones the app reads. */
@Keep
enum class AddressType2 {
    CORRESPONDENCE,
    PROPERTY,
    REGISTERED,
    RESIDENTIAL
}
