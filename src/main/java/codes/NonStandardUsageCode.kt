package codes

import androidx.annotation.Keep

/** What the backend sends for a non standard usage code; the constants are the ones the app reads. */
@Keep
enum class NonStandardUsageCode
