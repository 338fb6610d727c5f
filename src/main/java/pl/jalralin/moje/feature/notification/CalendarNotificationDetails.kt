/*
 * Holds calendar event details that Gson fills from a notification's JSON details, mapping
 * snake_case keys onto fields; start and end are Long times.
 */
package pl.jalralin.moje.feature.notification

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
data class CalendarNotificationDetails(
    @SerializedName("cal_address") var calAddress: String,
    @SerializedName("cal_title") var calTitle: String,
    @SerializedName("cal_description") var calDescription: String,
    @SerializedName("cal_date_start") var calDateStart: Long,
    @SerializedName("cal_date_end") var calDateEnd: Long

)
