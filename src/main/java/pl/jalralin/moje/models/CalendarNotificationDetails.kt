package pl.jalralin.moje.models

import androidx.annotation.Keep
import mc.c_2

/**
 * Start and end are raw Long values; nothing here checks that end follows start.
 */
@Keep
data class CalendarNotificationDetails(
    @c_2(value = "cal_address") var calAddress: String,
    @c_2(value = "cal_title") var calTitle: String,
    @c_2(value = "cal_description") var calDescription: String,
    @c_2(value = "cal_date_start") var calDateStart: Long,
    @c_2(value = "cal_date_end") var calDateEnd: Long
)
