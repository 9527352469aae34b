/*
 * Adapts an integer mode into configuration lambdas: mode 0 turns off builder flags h and i and
 * turns on f. The companion exposes both modes as typed receiver lambdas. Any other mode still
 * casts its argument, throwing if it is not an h0_2.
 */
package clientengine

import eu.g0_2
import eu.h0_2

class ConfigBlock(val mode: Int) : Function1<Any, Unit> {
    // mode 0 sets the builder flags; any other mode ignores its argument
    override fun invoke(p1: Any) {
        when (mode) {
            0 -> {
                val plain = p1 as g0_2
                plain.h = false
                plain.i = false
                plain.f = true
            }

            else -> {
                val noop = p1 as h0_2
            }
        }
    }

    companion object {
        val plainConfig: (g0_2.() -> Unit) = ConfigBlock(0)
        val noopConfig: (h0_2.() -> Unit) = ConfigBlock(1)
    }
}
