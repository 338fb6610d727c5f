/*
 * Gson maps the upper-case keys to the maintenance start and end times. A missing key leaves its
 * field null.
 */
package pl.jalralin.moje.playServices.remoteConfig.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep
import java.time.LocalDateTime

@Keep
data class ServiceUnavailableData(
    @field:SerializedName("MAINTENANCE_START_DATE")
    val maintenanceStartDate: LocalDateTime?,
    @field:SerializedName("MAINTENANCE_END_DATE")
    val maintenanceEndDate: LocalDateTime?
)
