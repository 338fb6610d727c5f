package ConditionCodes

import androidx.annotation.Keep

/** What the backend sends for a field name; the constants are the ones the app reads. */
@Keep
enum class FieldName
