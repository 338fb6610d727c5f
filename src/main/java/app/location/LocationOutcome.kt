/*
 * Pairs a location with the status of the attempt that produced it, so callers always receive a
 * Location and must check the status to know whether it is real.
 */
package app.location

import android.location.Location

class LocationOutcome(
    val location: Location,
    val status: LocationStatus,
) {
    /**
     * Null for every status except SUCCESS, so callers using it cannot mistake the fallback
     * location for a real fix.
     */
    val successfulLocation: Location? = if (status != LocationStatus.SUCCESS) null else location

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocationOutcome) return false
        // successfulLocation is left out of equality and hashing because it is derived from these
        // two fields.
        if (location != other.location) return false
        if (status != other.status) return false
        return true
    }

    override fun hashCode(): Int {
        var result = location.hashCode()
        result = 31 * result + status.hashCode()
        return result
    }

    override fun toString(): String {
        return "LocationResult(location=$location, status=$status)"
    }
}
