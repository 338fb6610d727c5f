package ui.calendar.labels;

public interface DateFormatter {

  /**
   * Shared instance; its locale is fixed when this interface is initialized.
   */
  DateFormatter DEFAULT = new DayOfMonthFormatter();

  String format(J9.a_2 day);

}
