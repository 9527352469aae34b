// Stand-in for recyclerview-selection's ItemDetailsLookup (see SelectionTracker.kt).
package androidx.recyclerview.selection

import android.view.MotionEvent

/** Finds the item under a touch or mouse event. */
abstract class ItemDetailsLookup<K> {

    abstract fun getItemDetails(e: MotionEvent): ItemDetails<K>?

    /** The item under the event, if it has a position and a selection key. */
    fun overItemWithSelectionKey(e: MotionEvent): Boolean =
        getItemDetails(e)?.let { it.getPosition() >= 0 && it.getSelectionKey() != null } == true

    /** An item: its adapter position, its key, and where on it an event counts as a drag. */
    abstract class ItemDetails<K> {
        abstract fun getPosition(): Int
        abstract fun getSelectionKey(): K?
        open fun inDragRegion(e: MotionEvent): Boolean = false
        open fun inSelectionHotspot(e: MotionEvent): Boolean = false
    }
}
