// Stand-in for recyclerview-selection's DefaultSelectionTracker, StorageStrategy and
// OperationMonitor (see SelectionTracker.kt).
package androidx.recyclerview.selection

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView

/** How a selection of keys of type K is saved into and restored from a Bundle. */
abstract class StorageStrategy<K>(val type: Class<K>) {

    abstract fun asBundle(selection: Selection<K>): Bundle

    abstract fun asSelection(state: Bundle): Selection<K>?

    companion object {
        /** Saves String keys as a string list. */
        fun createStringStorage(): StorageStrategy<String> = object : StorageStrategy<String>(String::class.java) {
            override fun asBundle(selection: Selection<String>) =
                Bundle().apply { putStringArrayList("keys", ArrayList(selection.keys)) }

            // The library's string storage also saves the key type and gives null here when the
            // saved type does not match. This stub stores only the keys, so it restores any string
            // list under "keys" whatever type saved it.
            override fun asSelection(state: Bundle): Selection<String>? =
                state.getStringArrayList("keys")?.let { Selection(LinkedHashSet(it)) }
        }
    }
}

/** Counts the selection operations in progress (a band or a finger drag). */
class OperationMonitor {

    private var count = 0

    /** Ends every running operation when a gesture is abandoned. */
    val listener: Resettable = object : Resettable {
        override fun isResetRequired() = count > 0
        override fun reset() {
            count = 0
        }
    }

    fun start() {
        count++
    }

    /**
     * With no operation running, a stop is ignored here. The library's OperationMonitor instead
     * throws an IllegalStateException.
     */
    fun stop() {
        if (count > 0) count--
    }

    fun isStarted(): Boolean = count > 0
}

/**
 * The selection of keys of one list: selects and deselects items as the predicate allows, tells
 * the observers, and drops keys whose items left the adapter ([dataObserver]).
 */
class DefaultSelectionTracker<K>(
    val selectionId: String,
    private val keyProvider: ItemKeyProvider<K>,
    private val predicate: SelectionTracker.SelectionPredicate<K>,
    val storage: StorageStrategy<K>,
) : SelectionTracker<K>(), Resettable {

    private val selection = Selection<K>()

    /** The observers told about changes; more can be added at any time. */
    val observers: MutableList<SelectionTracker.SelectionObserver<K>> = ArrayList()

    /** Drops selected keys whose items are gone once the adapter's data changed. */
    val dataObserver: RecyclerView.AdapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = refresh()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = refresh()
    }

    override fun addObserver(observer: SelectionTracker.SelectionObserver<K>) {
        observers.add(observer)
    }

    override fun hasSelection(): Boolean = !selection.isEmpty()

    override fun getSelection(): Selection<K> = selection

    override fun isSelected(key: K?): Boolean = selection.contains(key)

    override fun select(key: K): Boolean {
        if (selection.contains(key) || !predicate.canSetStateForKey(key, true)) return false
        if (!predicate.canSelectMultiple() && !selection.isEmpty()) clearSelection()
        selection.keys.add(key)
        notifyItemChanged(key, true)
        notifySelectionChanged()
        return true
    }

    override fun deselect(key: K): Boolean {
        if (!selection.contains(key) || !predicate.canSetStateForKey(key, false)) return false
        selection.keys.remove(key)
        notifyItemChanged(key, false)
        notifySelectionChanged()
        return true
    }

    override fun setItemsSelected(keys: Iterable<K>, selected: Boolean): Boolean {
        var changed = false
        for (key in keys) {
            val done = if (selected) {
                !selection.contains(key) && predicate.canSetStateForKey(key, true) && selection.keys.add(key)
            } else {
                selection.contains(key) && predicate.canSetStateForKey(key, false) && selection.keys.remove(key)
            }
            if (done) {
                changed = true
                notifyItemChanged(key, selected)
            }
        }
        if (changed) notifySelectionChanged()
        return changed
    }

    override fun clearSelection(): Boolean {
        if (selection.isEmpty()) return false
        val cleared = selection.keys.toList()
        selection.keys.clear()
        cleared.forEach { notifyItemChanged(it, false) }
        notifySelectionChanged()
        return true
    }

    private var rangeStart = RecyclerView.NO_POSITION
    private val rangeKeys = LinkedHashSet<K>()

    override fun startRange(position: Int) {
        rangeStart = position
        rangeKeys.clear()
    }

    override fun extendRange(position: Int) {
        if (rangeStart == RecyclerView.NO_POSITION || position == RecyclerView.NO_POSITION) return
        val wanted = (minOf(rangeStart, position)..maxOf(rangeStart, position))
            .filter { predicate.canSetStateAtPosition(it, true) }
            .mapNotNull { keyProvider.getKey(it) }
            .toSet()
        setItemsSelected(rangeKeys.filter { it !in wanted && it != keyProvider.getKey(rangeStart) }, false)
        rangeKeys.retainAll(wanted)
        val added = wanted.filter { !selection.contains(it) }
        setItemsSelected(added, true)
        rangeKeys.addAll(added)
    }

    override fun endRange() {
        rangeStart = RecyclerView.NO_POSITION
        rangeKeys.clear()
    }

    override fun isRangeActive(): Boolean = rangeStart != RecyclerView.NO_POSITION

    override fun isResetRequired(): Boolean = hasSelection() || isRangeActive()

    override fun reset() {
        endRange()
        clearSelection()
    }

    private fun refresh() {
        val gone = selection.keys.filter { keyProvider.getPosition(it) == RecyclerView.NO_POSITION }
        if (gone.isEmpty()) return
        selection.keys.removeAll(gone.toSet())
        observers.forEach { it.onSelectionRefresh() }
        notifySelectionChanged()
    }

    private fun notifyItemChanged(key: K, selected: Boolean) {
        observers.forEach { it.onItemStateChanged(key, selected) }
    }

    private fun notifySelectionChanged() {
        observers.forEach { it.onSelectionChanged() }
    }
}
