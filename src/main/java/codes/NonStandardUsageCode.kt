package codes

import androidx.annotation.Keep

/** What the backend sends for a non standard usage code: the ways of use it offers. */
@Keep
enum class NonStandardUsageCode { TAXI, RENTAL, DRIVING_SCHOOL, CARGO_TRANSPORT }
