/*
 * An inclusive char range with step 1 whose bounds come from the progression's first and last
 * values; every empty range compares equal to every other and hashes to -1.
 */
package fr

public class CharRange(start: Char, endInclusive: Char) : CharProgression(start, endInclusive, 1), ClosedRange<Char> {
    override val start: Char get() = first
    override val endInclusive: Char get() = last

    override fun isEmpty(): Boolean = first > last

    override fun equals(other: Any?): Boolean {
        return other is CharRange && (isEmpty() && other.isEmpty() ||
                first == other.first && last == other.last)
    }

    override fun hashCode(): Int {
        return if (isEmpty()) -1 else (31 * first.code + last.code)
    }

    override fun toString(): String = "$first..$last"

    public companion object  {
        /**
         * A start of 1 above an end of 0 makes this range empty.
         */
        public val EMPTY: CharRange = CharRange(1.toChar(), 0.toChar())
    }
}
