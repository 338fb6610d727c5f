package app.voyager3

import androidx.annotation.Keep

/** What the backend sends for a travel direction; the constants are the ones the app reads. */
@Keep
enum class TravelDirection {
    EUROPE,
    POLAND,
    WORLDWIDE
}
