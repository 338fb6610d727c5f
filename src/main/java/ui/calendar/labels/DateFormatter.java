/*
 * Turns a CalendarDay into a String. DEFAULT is a DayOfMonthFormatter.
 */
package ui.calendar.labels;

import com.prolificinteractive.materialcalendarview.CalendarDay;

public interface DateFormatter {

  DateFormatter DEFAULT = new DayOfMonthFormatter();

  String format(CalendarDay day);

}
