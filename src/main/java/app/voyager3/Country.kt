package app.voyager3

import androidx.annotation.Keep

/** What the backend sends for a country; the constants are the ones the app reads. */
@Keep
enum class Country {
    EUROPE,
    POLAND,
    WORLDWIDE,
    WORLDWIDE_WITHOUT_USA
}
