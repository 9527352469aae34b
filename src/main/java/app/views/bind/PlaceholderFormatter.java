/*
 * Formats NumberPicker values as decimal text, except that the one placeholder value is shown as a
 * dashed marker.
 */
package app.views.bind;

import android.widget.NumberPicker;

public final class PlaceholderFormatter implements NumberPicker.Formatter {
  public final int placeholderValue;

  public PlaceholderFormatter(int placeholderValue) {
      this.placeholderValue = placeholderValue;
  }

  @Override
  public final String format(int value) {
      int n = this.placeholderValue;
      // For example, with placeholderValue 0, format(0) gives "- - -" and format(5) gives "5".
      String string = value == n ? "- - -" : String.valueOf(value);
      return string;
  }
}
