/*
 * An EventType2 wrapping a raw string, which getName also returns.
 */
package app.push

data class TimelineLike(val value: String) : EventType2(value) {
    override fun getName() = value
}
