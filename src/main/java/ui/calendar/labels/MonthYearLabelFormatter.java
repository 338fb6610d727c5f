/*
 * Labels a CalendarDay with its LocalDate formatted as "LLLL yyyy", which is the full standalone
 * month name followed by the year, unless another formatter is supplied.
 */
package ui.calendar.labels;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class MonthYearLabelFormatter implements DateLabelProvider {

  private final DateTimeFormatter formatter;

  public MonthYearLabelFormatter() {
    // No locale is passed, so ofPattern uses the default locale at the moment this constructor
    // runs.
    this(DateTimeFormatter.ofPattern("LLLL yyyy"));
  }

  public MonthYearLabelFormatter(DateTimeFormatter formatter) {
    this.formatter = formatter;
  }


  @Override
  public CharSequence format(CalendarDay day) {
    final LocalDate date = day.getDate();
    return formatter.format(date);
  }

}
