package ConditionCodes

import androidx.annotation.Keep

/** What the backend sends for a melde vex condition code; the constants are the ones the app reads. */
@Keep
enum class MeldeVexConditionCode
