package input

/**
 * A value entered into a form field that is kept as a number (a picked date or time, in
 * milliseconds).
 */
interface InputValue {
    /** The entered value as a long. */
    fun longValue(): Long
}
