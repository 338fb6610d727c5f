package pl.jalralin.moje.feature.notification

import serialization.ApiFieldName

import androidx.annotation.Keep

/**
 * Parsed with Gson from a CALENDAR notification's details. Start and end go to the calendar as
 * begin and end times, so they are epoch milliseconds.
 */
@Keep
data class CalendarNotificationDetails(
    @ApiFieldName("cal_address") var calAddress: String,
    @ApiFieldName("cal_title") var calTitle: String,
    @ApiFieldName("cal_description") var calDescription: String,
    @ApiFieldName("cal_date_start") var calDateStart: Long,
    @ApiFieldName("cal_date_end") var calDateEnd: Long

)
