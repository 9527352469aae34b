/*
 * Opens a date picker for the date in editText, capped at 31 December of the current year, or of
 * the next year when future years are allowed. The chosen date goes to DateSetListener, and the
 * year wheel, when found, stops wrapping.
 */
package app.views.bind

import android.app.DatePickerDialog
import android.content.res.Resources
import android.view.View
import android.widget.EditText
import android.widget.NumberPicker
import java.util.Calendar

class YearPickerClickListener(
    private val editText: EditText,
    private val allowFutureYears: Boolean
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val calendar = Calendar.getInstance()
        val calendarYear = calendar.get(Calendar.YEAR)
        val maxYear = calendarYear + if (allowFutureYears) 1 else 0
        // A full date is parsed first. If that throws, the text is read as day and month and the
        // year becomes maxYear, so with current year Y and future years allowed it becomes Y + 1.
        // An error from the second parse is not caught.
        if (editText.text.isNotEmpty()) {
            try {
                calendar.time = MimeTypeUtils.dateFormatter.parseLocalDate(editText.text.toString()).toDate()
            } catch (ex: Exception) {
                // Another kind of DateTime
                calendar.time = MimeTypeUtils.dayMonthFormatter.parseLocalDate(editText.text.toString()).toDate()
                calendar.set(Calendar.YEAR, maxYear)
            }
        }

        val dialog = DatePickerDialog(
            editText.context,
            DateSetListener(
                calendar,
                allowFutureYears,
                maxYear,
                editText
            ),
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )

        val calMaxDate = Calendar.getInstance()
        calMaxDate[Calendar.YEAR] = maxYear
        calMaxDate[Calendar.MONTH] = Calendar.DECEMBER
        calMaxDate[Calendar.DAY_OF_MONTH] = 31

        dialog.datePicker.maxDate = calMaxDate.time.time
        dialog.show()

        // The year wheel is looked up by its platform id and may be absent, in which case nothing
        // is changed.
        val dateInput: NumberPicker? =
            dialog.findViewById<NumberPicker>(Resources.getSystem().getIdentifier("android:id/year", null, null))
        dateInput?.apply {
            wrapSelectorWheel = false
            if (allowFutureYears) {
                setFormatter(PlaceholderFormatter(maxYear))
            }
        }
    }
}
