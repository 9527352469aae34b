// Stand-in for recyclerview-selection's Selection (see SelectionTracker.kt).
package androidx.recyclerview.selection

/** The keys of the selected items, in the order they were selected. */
open class Selection<K> internal constructor(internal val keys: LinkedHashSet<K>) : Iterable<K> {

    constructor() : this(LinkedHashSet())

    fun contains(key: K?): Boolean = key != null && keys.contains(key)

    fun size(): Int = keys.size

    fun isEmpty(): Boolean = keys.isEmpty()

    override fun iterator(): Iterator<K> = keys.toList().iterator()

    override fun toString(): String = "Selection$keys"
}
