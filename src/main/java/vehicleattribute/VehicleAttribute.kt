package vehicleattribute

import androidx.annotation.Keep

/** A vehicle attribute that the vehicle picker is asked for: the vehicle data's fields, each chosen in its own picker. */
@Keep
enum class VehicleAttribute { PRODUCTION_YEAR, MAKE, MODEL, FUEL_TYPE, ENGINE, BODY, VERSION, TOTAL_ALLOWED_WEIGHT, VEHICLE_WEIGHT }
