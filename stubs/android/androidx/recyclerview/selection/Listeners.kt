// Stand-in for recyclerview-selection's listener interfaces and FocusDelegate (see
// SelectionTracker.kt).
package androidx.recyclerview.selection

import android.view.MotionEvent

/** Asked to start a drag of the selected items; true when it started one. */
interface OnDragInitiatedListener {
    fun onDragInitiated(e: MotionEvent): Boolean
}

/** Told that the user opened (activated) an item; true when it handled that. */
interface OnItemActivatedListener<K> {
    fun onItemActivated(item: ItemDetailsLookup.ItemDetails<K>, e: MotionEvent): Boolean
}

/** Told about a context click (a secondary mouse button); true when it handled that. */
interface OnContextClickListener {
    fun onContextClick(e: MotionEvent): Boolean
}

/** Moves keyboard focus to an item, for the mouse handling. */
abstract class FocusDelegate<K> {
    abstract fun focusItem(item: ItemDetailsLookup.ItemDetails<K>)
    abstract fun hasFocusedItem(): Boolean
    abstract fun getFocusedPosition(): Int
    abstract fun clearFocus()
}

/** Which items a mouse band may start over and select. */
abstract class BandPredicate {
    abstract fun canInitiate(e: MotionEvent): Boolean
}

/** Can be put back to its initial state when a gesture is abandoned. */
interface Resettable {
    fun isResetRequired(): Boolean
    fun reset()
}
