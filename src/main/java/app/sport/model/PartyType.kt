package app.sport.model

import androidx.annotation.Keep

/** What the backend sends for a party type; the constants are the ones the app reads. */
@Keep
enum class PartyType {
    INDIVIDUAL
}
