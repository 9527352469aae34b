/*
 * Turns each date picked in a platform date dialog into a fixed-width text value held in Compose
 * state.
 */
package app.input

import android.app.DatePickerDialog
import android.widget.DatePicker
import java.util.Locale

/** Writes the picked date as dd/MM/yyyy into [dateState]. */
class DatePickerListener(
    val dateState: androidx.compose.runtime.MutableState<String>
) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(picker: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        // month arrives zero-based, so dayOfMonth 5, month 2 and year 7 produce 05/03/0007.
        val formatted = String.format(Locale.US, "%02d/%02d/%04d", dayOfMonth, month + 1, year)
        dateState.value = formatted
    }
}
