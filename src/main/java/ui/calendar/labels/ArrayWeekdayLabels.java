package ui.calendar.labels;

import java.time.DayOfWeek;

/**
 * Provide weekday labels based on a supplied array.
 */
public class ArrayWeekdayLabels implements WeekdayLabelProvider {

  private final CharSequence[] labels;

  /**
   * @param labels an array of the labels. Day value (e.g. monday, sunday) will be mapped to position
   *               minus one. For example, monday maps to the first position of the array, sunday
   *               maps at the last position of the array. Therefore you must enter 7 labels.
   */
  public ArrayWeekdayLabels(CharSequence[] labels) {
    if (labels == null) {
      throw new IllegalArgumentException("Cannot be null");
    }
    if (labels.length != 7) {
      throw new IllegalArgumentException("Array must contain exactly 7 elements");
    }
    // Kept by reference, so later edits to the caller's array change the labels returned here.
    this.labels = labels;
  }

  @Override
  public CharSequence getLabel(DayOfWeek week) {
    // DayOfWeek values run from 1 (Monday) to 7 (Sunday), which gives indexes 0 to 6.
    final int index = week.getValue() - 1;
    return labels[index];
  }

}
