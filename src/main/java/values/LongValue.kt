package values

/** A form field's value that is a number (a date or time in milliseconds). */
data class LongValue(val value: Long)
