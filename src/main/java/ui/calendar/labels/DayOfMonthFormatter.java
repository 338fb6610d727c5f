/*
 * Formats the LocalDate of a CalendarDay with a DateTimeFormatter. By default the pattern is "d"
 * in the default locale, so day 5 gives "5" with no zero padding.
 */
package ui.calendar.labels;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

public class DayOfMonthFormatter implements DateFormatter {

  private final DateTimeFormatter formatter;

  public DayOfMonthFormatter() {
    // The default locale is read once, here, so later locale changes do not affect this instance.
    this(DateTimeFormatter.ofPattern("d", Locale.getDefault()));
  }

  public DayOfMonthFormatter(DateTimeFormatter chronoFormatter) {
    this.formatter = chronoFormatter;
  }

  @Override
  public String format(CalendarDay day) {
    final LocalDate date = day.getDate();
    return formatter.format(date);
  }

}
