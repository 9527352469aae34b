package app.input

import androidx.compose.runtime.MutableState as MutableValue

/**
 * Mode picks the rule set, and the meaning of min and max depends on which secondary constructor
 * built the instance.
 */
class InputValidator private constructor(
    // 0 for only digits
    // 1 for only letters
    val mode: Int,
    val min: Int,
    val text: MutableValue<String>,
    val max: Int,
    val errorMessage: MutableValue<String>,
    val hasError: MutableValue<Boolean>,
) : (String) -> Unit {

    // letters only: at most maxLength characters, error when shorter than minLength
    constructor(
        maxLength: Int,
        text: MutableValue<String>,
        minLength: Int,
        errorMessage: MutableValue<String>,
        hasError: MutableValue<Boolean>,
    ) : this(1, maxLength, text, minLength, errorMessage, hasError)

    // digits only: error when the number is outside min..max
    constructor(
        text: MutableValue<String>,
        min: Int,
        max: Int,
        errorMessage: MutableValue<String>,
        hasError: MutableValue<Boolean>,
    ) : this(0, min, text, max, errorMessage, hasError)

    override fun invoke(value: String) {
        when (mode) {
            0 -> {
                // do not allow anything to be inputted that is not a digit
                for (char in value) {
                    if (!char.isDigit()) {
                        // Returning before text is set rejects the whole keystroke, so the field
                        // keeps its previous value and error state.
                        return
                    }
                }

                text.value = value

                // null when the digits do not fit into an Int
                val integer = value.toIntOrNull()
                var containsErr = false
                // Blank input is accepted without an error, so clearing the field never flags it.
                if (!value.isBlank()) {
                    if (integer == null) {
                        errorMessage.value = "Only numbers allowed"
                        containsErr = true
                    } else if (integer < min) {
                        errorMessage.value = "Input must not be less than $min"
                        containsErr = true
                    } else if (integer > max) {
                        errorMessage.value = "Input must not be greater than $max"
                        containsErr = true
                    }
                }
                // Written on every accepted input, so an earlier error clears once the value is
                // valid.
                hasError.value = containsErr
            }
            else -> {
                // do not allow anything to be inputted that is not a letter
                for (char in value) {
                    if (!char.isLetter()) {
                        return
                    }
                }

                // In letter mode the field named min holds the maximum length and max holds the
                // minimum, because the letters constructor passes maxLength and minLength into
                // those slots.
                if (value.length > min) {
                    return
                }

                text.value = value

                val charCount = value.length
                var containsErr = false
                // For example, with minLength 3, "ab" is stored but flagged, and "abc" clears the
                // flag.
                if (!value.isBlank() && charCount < max) {
                    errorMessage.value = "Input must not be shorter than $max"
                    containsErr = true
                }
                hasError.value = containsErr
            }
        }
    }
}
