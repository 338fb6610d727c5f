package ConditionCodes

import androidx.annotation.Keep

/** What the backend sends for an auto body condition code; the constants are the ones the app reads. */
@Keep
enum class AutoBodyConditionCode
