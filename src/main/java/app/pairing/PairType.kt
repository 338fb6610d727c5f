package app.pairing

import androidx.annotation.Keep

/** What the backend sends for a pair type; the constants are the ones the app reads. */
@Keep
enum class PairType {
    CALLBACK,
    PAIR_INPZU,
    PAIR_NOFE,
    PAIR_SOCOFE
}
