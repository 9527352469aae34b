/*
 * Handles a date picked in a DatePickerDialog: it writes the year, month and day into a shared
 * Calendar, then shows that date in an EditText. The compact format is used only when compaction
 * is enabled and the picked year equals the given current year; any other case uses the full
 * format.
 */
package app.views.bind;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Calendar;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
  public final Calendar calendar;

  /**
   * When false, the full format is used even for dates in the current year.
   */
  public final boolean compactWhenSameYear;

  public final int currentYear;

  public final EditText dateField;

  public DateSetListener(Calendar calendar, boolean compactWhenSameYear, int currentYear, EditText editText) {
      this.calendar = calendar;
      this.compactWhenSameYear = compactWhenSameYear;
      this.currentYear = currentYear;
      this.dateField = editText;
  }

  @Override
  public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
      // The calendar is changed in place, so whoever passed it in sees the picked date; its
      // time-of-day fields keep their earlier values.
      this.calendar.set(Calendar.YEAR, year);
      // The picker's month is zero-based, the same as Calendar.MONTH, so it is stored unchanged.
      this.calendar.set(Calendar.MONTH, month);
      this.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
      if (this.compactWhenSameYear && year == this.currentYear) {
          TextView textView = this.dateField;
          // The date is formatted from the calendar's epoch milliseconds rather than from the
          // three picker values.
          CharSequence charSequence = MimeTypeUtils.compactDateFormat.format(this.calendar.getTime().getTime());
          textView.setText(charSequence);
      } else {
          TextView textView = this.dateField;
          CharSequence charSequence = MimeTypeUtils.fullDateFormat.format(this.calendar.getTime().getTime());
          textView.setText(charSequence);
      }
  }
}
