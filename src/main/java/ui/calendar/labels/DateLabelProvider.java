/*
 * Turns a CalendarDay into a label. DEFAULT gives the month name and year.
 */
package ui.calendar.labels;

import com.prolificinteractive.materialcalendarview.CalendarDay;

public interface DateLabelProvider {

  DateLabelProvider DEFAULT = new MonthYearLabelFormatter();

  CharSequence format(CalendarDay day);

}
