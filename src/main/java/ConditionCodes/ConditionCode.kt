package ConditionCodes

import androidx.annotation.Keep

/** What the backend sends for a condition code; the constants are the ones the app reads. */
@Keep
enum class ConditionCode
