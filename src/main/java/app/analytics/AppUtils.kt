package app.analytics

import android.text.InputType
import android.widget.EditText
import app.views.bind.YearPickerClickListener
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Date helpers of the profile's date fields: a date shows and stores its ISO date (yyyy-MM-dd), a
 * date without its year (a date-time field's "no year" pick) --MM-dd.
 */
object AppUtils {

    /** Parses a date field's ISO date. */
    val isoParser: DateFormat get() = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { isLenient = false }

    /** Formats a date field's stored value (ISO date). */
    val dateFormatter: DateFormat get() = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    /** Parses a shown date without its year. */
    val localParser: DateFormat get() = SimpleDateFormat("--MM-dd", Locale.US)

    /** Formats a stored date without its year. */
    val timeFormatter: DateFormat get() = SimpleDateFormat("--MM-dd", Locale.US)

    /** The shown text of a stored date [value] ("" for none, the value itself when unreadable). */
    fun format(value: String?): String {
        if (value.isNullOrBlank()) return ""
        parseOrNull(timeFormatter, value)?.let { return localParser.format(it) }
        parseOrNull(isoParser, value)?.let { return dateFormatter.format(it) }
        return value
    }

    /**
     * Makes [editText] a date input: it is not typed into; a tap opens the date picker
     * ([YearPickerClickListener]), which shows the picked date. Where [yearOptional], the picker's
     * last year stands for "no year" and gives a date without its year.
     */
    fun setDateTimeInput(editText: EditText, yearOptional: Boolean) {
        editText.inputType = InputType.TYPE_CLASS_DATETIME
        editText.isFocusable = false
        editText.isFocusableInTouchMode = false
        editText.setOnClickListener(YearPickerClickListener(editText, yearOptional))
    }

    private fun parseOrNull(format: DateFormat, value: String): Date? = try {
        format.parse(value)
    } catch (e: ParseException) {
        null
    }
}
