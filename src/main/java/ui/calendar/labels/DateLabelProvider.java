package ui.calendar.labels;

public interface DateLabelProvider {

  /**
   * Shared default; its locale is fixed when this interface is initialized.
   */
  DateLabelProvider DEFAULT = new MonthYearLabelFormatter();

  CharSequence format(J9.a_2 day);

}
