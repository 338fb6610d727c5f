package ConditionCodes

import androidx.annotation.Keep

/** What the backend sends for a section type; the constants are the ones the app reads. */
@Keep
enum class SectionType {
    BODY
}
