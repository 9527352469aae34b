// Stand-in for androidx.recyclerview:recyclerview-selection (SelectionTracker and the classes beside
// this file), which no registry reachable here serves. A small working replacement with only the
// classes and members the app calls: a tracker of selected keys with observers, the key provider,
// the item details lookup, the predicates and listeners, and the input handlers that
// app/channel/ChannelsFragment wires up itself (long press starts a selection, taps toggle items
// while one is active, a mouse band selects the items it covers).
package androidx.recyclerview.selection

/** Keeps which items (by key) are selected and tells its observers about changes. */
abstract class SelectionTracker<K> {

    abstract fun addObserver(observer: SelectionObserver<K>)

    abstract fun hasSelection(): Boolean

    abstract fun getSelection(): Selection<K>

    abstract fun isSelected(key: K?): Boolean

    abstract fun select(key: K): Boolean

    abstract fun deselect(key: K): Boolean

    abstract fun setItemsSelected(keys: Iterable<K>, selected: Boolean): Boolean

    abstract fun clearSelection(): Boolean

    /** Starts a range at [position] (a finger drag after a long press); items get added by [extendRange]. */
    abstract fun startRange(position: Int)

    /** Selects every item from the range's start to [position]; items outside it leave the range. */
    abstract fun extendRange(position: Int)

    abstract fun endRange()

    abstract fun isRangeActive(): Boolean

    /** Told about every change of the selection. */
    abstract class SelectionObserver<in K> {
        open fun onItemStateChanged(key: K, selected: Boolean) {}
        open fun onSelectionRefresh() {}
        open fun onSelectionChanged() {}
        open fun onSelectionRestored() {}
    }

    /** Which items may change their selected state, and whether more than one may be selected. */
    abstract class SelectionPredicate<K> {
        abstract fun canSetStateForKey(key: K, nextState: Boolean): Boolean
        abstract fun canSetStateAtPosition(position: Int, nextState: Boolean): Boolean
        abstract fun canSelectMultiple(): Boolean
    }

    companion object {
        /** The payload of the item changes that only redraw an item's selected state. */
        const val SELECTION_CHANGED_MARKER = "Selection-Changed"
    }
}
