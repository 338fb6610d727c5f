package enums

import androidx.annotation.Keep

/** What the backend sends for a attribute type; the constants are the ones the app reads. */
@Keep
enum class AttributeType {
    HOME,
    MOTOR,
    TRAVEL
}
