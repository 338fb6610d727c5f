package app.voyager3

import androidx.annotation.Keep

/** What the backend sends for a travel's purpose; the constants are the ones the app reads. */
@Keep
enum class TravelPurpose {
    COMPETITIVE_SPORTS,
    HIGH_RISK_SPORTS,
    LEARNING_WORK,
    MANUAL_LABOR,
    SKI_SNOWBOARD,
    TOURISM
}
