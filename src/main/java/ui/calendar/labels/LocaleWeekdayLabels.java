package ui.calendar.labels;

import java.time.DayOfWeek;
import java.time.format.TextStyle;
import java.util.Locale;

/**
 * Provides the labels based on the current locale.
 */
public final class LocaleWeekdayLabels implements WeekdayLabelProvider {


  @Override
  public CharSequence getLabel(DayOfWeek week) {
    // The default locale is read on every call, so a locale change applies to the next label.
    return week.getDisplayName(TextStyle.SHORT, Locale.getDefault());
  }

}
