/*
 * Yields chars from the start toward finalElement, moving by step up or down according to step's
 * sign, and stops after returning finalElement itself; for 'a', 'e' and 2 it returns a, c, e.
 */
package fr

import kotlin.collections.CharIterator

class CharProgressionIterator(first: Char, val finalElement: Char, val step: Int) : CharIterator() {
    private var hasNextValue: Boolean = if (step > 0) first <= finalElement else first >= finalElement
    private var nextValue: Int = if (hasNextValue) first.code else finalElement.code

    override fun hasNext(): Boolean = hasNextValue

    override fun nextChar(): Char {
        val value = nextValue
        if (value == finalElement.code) {
            if (!hasNextValue) throw kotlin.NoSuchElementException()
            hasNextValue = false
        }
        else {
            nextValue += step
        }
        return value.toChar()
    }
}
