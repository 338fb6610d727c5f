package codes

import androidx.annotation.Keep

/** What the backend sends for a body condition code; the constants are the ones the app reads. */
@Keep
enum class BodyConditionCode {
    DAMAGE_GT_1000,
    DAMAGE_LTE_1000,
    NO_DAMAGE,
    VISIBLE_SIGNS_OF_REPAIR
}
