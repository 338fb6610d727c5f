/*
 * Calendar event details mapped from snake_case JSON keys; start and end are Long, and @Keep stops
 * shrinking from renaming fields Gson fills reflectively.
 */
package pl.jalralin.moje.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CalendarNotificationDetails(
    @SerializedName(value = "cal_address") var calAddress: String,
    @SerializedName(value = "cal_title") var calTitle: String,
    @SerializedName(value = "cal_description") var calDescription: String,
    @SerializedName(value = "cal_date_start") var calDateStart: Long,
    @SerializedName(value = "cal_date_end") var calDateEnd: Long
)
