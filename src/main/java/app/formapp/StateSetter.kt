/*
 * A callback that writes a value into a Compose MutableState, casting the value according to a
 * mode number fixed at construction.
 */
package app.formapp

import androidx.compose.runtime.MutableState
import input.InputValue
import values.LongValue

class StateSetter(
    private val state: MutableState<Any?>,
    private val mode: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // Mode 0 expects a String, mode 1 a Set, and modes 2 and 3 a Boolean. Any other mode reads
        // an InputValue and stores its long wrapped in a LongValue. A value of another type, or
        // null, makes the cast throw.
        when (mode) {
            0 -> {
                state.value = p1 as String
            }
            1 -> {
                state.value = p1 as Set<*>
            }
            2 -> {
                state.value = p1 as Boolean
            }
            3 -> {
                state.value = p1 as Boolean
            }
            else -> {
                val filter = p1 as InputValue
                state.value = LongValue(filter.longValue())
            }
        }
    }

}
