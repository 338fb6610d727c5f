package vehicleattribute

import androidx.annotation.Keep

/** What the backend sends for a vehicle attribute; the constants are the ones the app reads. */
@Keep
enum class VehicleAttribute
