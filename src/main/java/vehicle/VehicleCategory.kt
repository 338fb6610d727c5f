package vehicle

import androidx.annotation.Keep

/** What the backend sends for a vehicle category; the constants are the ones the app reads. */
@Keep
enum class VehicleCategory {
    CAR,
    MOTORCYCLE,
    TRUCK
}
