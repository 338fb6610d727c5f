package ui.calendar.labels;

import java.time.DayOfWeek;

/**
 * Provides the label of the given day of week.
 */
public interface WeekdayLabelProvider {

  /**
   * Shared default giving short weekday names in the current default locale.
   */
  WeekdayLabelProvider DEFAULT = new LocaleWeekdayLabels();

  /**
   * @param week day you need a label for.
   * @return label text.
   */
  CharSequence getLabel(DayOfWeek week);

}
