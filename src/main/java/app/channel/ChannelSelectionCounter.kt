/*
 * Keeps the selected count in the action bar title and starts or ends the contextual action mode
 * as the selection moves between empty and non-empty. The fragment's actionMode field is shared
 * with the callback, and stopActionMode both finishes the mode and clears the selection.
 */
package app.channel

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.selection.SelectionTracker
import app.base2.FeatureFlags

class ChannelSelectionCounter(
    channelsAdapter: ChannelsAdapter,
    channelListFragment: ChannelsFragment,
    featureManager: FeatureFlags
) : SelectionTracker.SelectionObserver<String>() {
    /**
     * Holds the selection size from the previous change; the steps from zero to some and from some
     * to zero are detected against it.
     */
    var lastCount: Int = 0
    var countView: TextView? = null
    val adapter: ChannelsAdapter = channelsAdapter
    val fragment: BaseChannelsFragment = channelListFragment
    val canMute: Boolean = featureManager.isBackendVersionAtLeast20
    val canPin: Boolean = featureManager.isOnCoreHost

    override fun onSelectionChanged() {
        val selectionTracker = adapter.selection
        val selection = if (selectionTracker != null) selectionTracker.getSelection() else null
        val size = if (selection != null) selection.size() else 0
        val textView = this.countView
        if (textView != null) {
            textView.text = if (size > 0) size.toString() else ""
        }
        val fragment = this.fragment
        // Selecting a first row gives size 1 with lastCount 0 and starts the mode. A second row
        // only sets the title to 2. Deselecting both gives size 0 with lastCount 2 and ends the
        // mode.
        if (size > 0 && lastCount == 0) {
            val activity = fragment.requireActivity() as AppCompatActivity
            val callback = ChannelActionModeCallback(this, selection)
            fragment.actionMode = activity.delegate.startSupportActionMode(callback)
        } else if (size == 0 && lastCount > 0) {
            stopActionMode()
        }
        val actionMode = fragment.actionMode
        // Invalidating reruns the callback's onPrepareActionMode, so the menu entries follow the
        // new selection.
        if (actionMode != null) {
            actionMode.invalidate()
        }
        lastCount = size
    }

    fun stopActionMode() {
        val fragment = this.fragment
        val actionMode = fragment.actionMode
        if (actionMode != null) {
            actionMode.finish()
        }
        fragment.actionMode = null
        val selectionTracker = adapter.selection
        if (selectionTracker != null) {
            selectionTracker.clearSelection()
        }
    }
}
