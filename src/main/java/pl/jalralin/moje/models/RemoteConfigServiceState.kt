/*
 * Represents a remotely configured service as either available or under maintenance, with a window
 * and message that Gson reads from upper-case keys. Maintenance applies only while the current
 * time lies between both dates.
 */
package pl.jalralin.moje.models

import androidx.annotation.Keep
import java.util.Date
import com.google.gson.annotations.SerializedName

sealed class RemoteConfigServiceState {
    @Keep
    data class ServiceUnavailableState(
        @SerializedName("MAINTENANCE_START_DATE") val maintenanceStartDate: Date?,
        @SerializedName("MAINTENANCE_END_DATE") val maintenanceEndDate: Date?,
        @SerializedName("MAINTENANCE_MESSAGE") val maintenanceMessage: String = "",
    ) : RemoteConfigServiceState() {
        /**
         * A null start or end date means no maintenance (as MaintenanceChecker reads it).
         */
        fun isMaintenanceState(): Boolean = when (maintenanceStartDate) {
            null -> false
            else -> {
                // Both bounds are strict: for a 10:00 to 12:00 window, 11:00 counts as
                // maintenance, but exactly 10:00 or 12:00 does not.
                Date().let { currentDate ->
                    currentDate.after(maintenanceStartDate) &&
                        maintenanceEndDate != null && currentDate.before(maintenanceEndDate)
                }
            }
        }
    }

    data object ServiceAvailableState : RemoteConfigServiceState()
}
