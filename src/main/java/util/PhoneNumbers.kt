package util

import android.util.Patterns

/** Whether this text is a phone number that can be dialled (digits, spaces, +, -, brackets). */
fun String.isValidPhone(): Boolean = isNotBlank() && Patterns.PHONE.matcher(trim()).matches()
