package common

import android.os.Bundle
import android.view.MotionEvent
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.selection.OnContextClickListener
import androidx.recyclerview.selection.OnDragInitiatedListener
import androidx.recyclerview.selection.OnItemActivatedListener
import androidx.recyclerview.selection.Selection
import androidx.recyclerview.selection.StorageStrategy

/**
 * The chat list selection's defaults (kind 0): it stores the selected chat ids as a string list,
 * and as a listener it handles nothing (no drag of the selection, no activation or context click
 * of its own: a tap on a row reaches the row's click listener).
 */
class ChannelSelectionDefaults(val kind: Int) :
    StorageStrategy<String>(String::class.java),
    OnDragInitiatedListener,
    OnItemActivatedListener<String>,
    OnContextClickListener {

    private val strings = createStringStorage()

    override fun asBundle(selection: Selection<String>): Bundle = strings.asBundle(selection)

    override fun asSelection(state: Bundle): Selection<String>? = strings.asSelection(state)

    override fun onDragInitiated(e: MotionEvent): Boolean = false

    override fun onItemActivated(item: ItemDetailsLookup.ItemDetails<String>, e: MotionEvent): Boolean = false

    override fun onContextClick(e: MotionEvent): Boolean = false
}
