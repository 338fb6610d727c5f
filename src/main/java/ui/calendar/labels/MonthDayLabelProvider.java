package ui.calendar.labels;

import android.text.SpannableStringBuilder;

import com.prolificinteractive.materialcalendarview.CalendarDay;

/**
 * Provide date labels using month names from a supplied array.
 */
public class MonthDayLabelProvider implements DateLabelProvider {

  private final CharSequence[] labels;

  public MonthDayLabelProvider(CharSequence[] labels) {
    if (labels == null) {
      throw new IllegalArgumentException("Label array cannot be null");
    }
    // Arrays longer than 12 entries are accepted as well.
    if (labels.length < 12) {
      throw new IllegalArgumentException("Label array is too short");
    }

    this.labels = labels;
  }


  @Override
  public CharSequence format(CalendarDay day) {
    // getMonth() is 1-based, so 1 selects labels[0]. The result is the label, a space, then the year.
    return new SpannableStringBuilder()
      .append(labels[day.getMonth() - 1]).append(" ")
      .append(String.valueOf(day.getYear()));
  }

}
