package app.analytics

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.text.InputType
import android.widget.EditText
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Date and time helpers of the profile's date fields: a date field shows and stores its ISO date
 * (yyyy-MM-dd); a date-time field shows the local date and time and stores the ISO date-time.
 */
object AppUtils {

    /** Parses a date field's ISO date. */
    val isoParser: DateFormat get() = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { isLenient = false }

    /** Formats a date field's stored value (ISO date). */
    val dateFormatter: DateFormat get() = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    /** Parses a date-time field's shown (local) date and time. */
    val localParser: DateFormat get() = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, Locale.getDefault())

    /** Formats a date-time field's stored value (ISO date-time). */
    val timeFormatter: DateFormat get() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)

    /** The shown text of a stored date or date-time [value] ("" for none, the value itself when unreadable). */
    fun format(value: String?): String {
        if (value.isNullOrBlank()) return ""
        parseOrNull(timeFormatter, value)?.let { return localParser.format(it) }
        parseOrNull(isoParser, value)?.let { return dateFormatter.format(it) }
        return value
    }

    /**
     * Makes [editText] a date (and with [withTime], date and time) input: it is not typed into; a
     * tap opens the date picker (then the time picker) and shows the picked value.
     */
    fun setDateTimeInput(editText: EditText, withTime: Boolean) {
        editText.inputType = InputType.TYPE_CLASS_DATETIME
        editText.isFocusable = false
        editText.isFocusableInTouchMode = false
        editText.setOnClickListener {
            val shown = editText.text?.toString().orEmpty()
            val current = Calendar.getInstance().apply {
                (parseOrNull(localParser, shown) ?: parseOrNull(isoParser, shown))?.let { time = it }
            }
            DatePickerDialog(editText.context, { _, year, month, day ->
                current.set(year, month, day)
                if (withTime) {
                    TimePickerDialog(editText.context, { _, hour, minute ->
                        current.set(Calendar.HOUR_OF_DAY, hour)
                        current.set(Calendar.MINUTE, minute)
                        editText.setText(localParser.format(current.time))
                    }, current.get(Calendar.HOUR_OF_DAY), current.get(Calendar.MINUTE), true).show()
                } else {
                    editText.setText(dateFormatter.format(current.time))
                }
            }, current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH)).show()
        }
    }

    private fun parseOrNull(format: DateFormat, value: String): Date? = try {
        format.parse(value)
    } catch (e: ParseException) {
        null
    }
}
