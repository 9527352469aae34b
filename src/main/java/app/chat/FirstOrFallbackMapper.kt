/*
 * Maps a list to its first element, or to the stored fallback when the list is empty; indices
 * other than 0 and 1 instead run the stored value as a callback.
 */
package app.chat

class FirstOrFallbackMapper(
    private val fallback: Any?,
    private val index: Int
) : (Any?) -> Any? {

    fun firstOrDefault(listA: List<Any?>): Any? {
        return when (index) {
            // Example: [a, b] gives a and [] gives fallback; a list whose first element is null
            // yields null, not the fallback.
            0 -> if (!listA.isEmpty()) listA.get(0) else fallback
            else -> if (!listA.isEmpty()) listA.get(0) else fallback
        }
    }

    override fun invoke(p1: Any?): Any? {
        return when (index) {
            0 -> firstOrDefault(p1 as List<Any?>)
            1 -> firstOrDefault(p1 as List<Any?>)
            else -> {
                // Here the stored value is a callback to run
                (fallback as () -> Any?).invoke()
                Unit
            }
        }
    }
}
