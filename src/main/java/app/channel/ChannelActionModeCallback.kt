/*
 * Drives the contextual action bar shown while channels are selected. ChannelSelectionCounter
 * starts it with the current selection when the first channel is selected. Later it invalidates
 * the mode, so onPrepareActionMode reruns and shows only the mute, unmute, pin or unpin entries
 * that fit the selected channels and the counter's flags. A menu click hands the selected ids to
 * the fragment or its view model and then asks the counter to stop the mode. Closing the bar any
 * other way clears the selection in onDestroyActionMode.
 */
package app.channel

import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.view.ActionMode
import androidx.recyclerview.selection.Selection
import app.chat.model.ChannelItem
import com.quaranix.beats.engage.android.R
import filter.ChannelPredicate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ui.colorOf

class ChannelActionModeCallback(val counter: ChannelSelectionCounter, val selectedIds: Selection<String>?) : ActionMode.Callback {

    /**
     * Clearing the adapter's tracker here keeps rows from staying highlighted once the bar closes
     * without a menu action.
     */
    override fun onDestroyActionMode(mode: ActionMode?) {
        val selectionTracker = counter.adapter.selection
        if (selectionTracker != null) {
            selectionTracker.clearSelection()
        }
    }

    override fun onCreateActionMode(mode: ActionMode, menu: Menu?): Boolean {
        val menuInflater = mode.menuInflater
        if (menuInflater != null) {
            menuInflater.inflate(R.menu.action_menu_channel_list, menu)
        }
        val counter = this.counter
        val textView = TextView(counter.fragment.requireContext(), null, 0, R.style.TextStyle_Engage_ScreenTitle_Inverted)
        // The counter starts the mode on the step from zero selected rows to some, so the title
        // opens at one; the counter writes later counts through countView.
        textView.text = "1"
        val activity = counter.fragment.requireActivity()
        textView.setTextColor(colorOf(activity, R.color.text_color_white))
        counter.countView = textView
        mode.setCustomView(textView)
        return true
    }

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        val itemId: Int? = if (item != null) item.itemId else null
        val selectedIds = this.selectedIds
        val counter = this.counter
        // Mute and unmute pass on only the selected ids that match their ChannelPredicate; a null
        // selection yields no ids, because filterChannels then matches nothing.
        if (itemId != null && itemId == R.id.channelActionMute) {
            val fragment = counter.fragment
            val adapter = counter.adapter
            fragment.updateChannels(adapter.filterChannels(selectedIds, ChannelPredicate(12)))
            // Stopping the mode also clears the selection, so the list leaves selection state
            // after each action.
            counter.stopActionMode()
        } else if (itemId != null && itemId == R.id.channelActionUnmute) {
            val fragment = counter.fragment
            val adapter = counter.adapter
            fragment.updateChannels(adapter.filterChannels(selectedIds, ChannelPredicate(11)))
            counter.stopActionMode()
        } else if (itemId != null && itemId == R.id.channelActionPin) {
            val viewModel = counter.fragment.viewModel
            // The view model job gets the selected ids as a list, or null when the mode has no
            // selection.
            val list = if (selectedIds != null) selectedIds.toList() else null
            viewModel.launch(block = MarkChannelsReadJob(list, viewModel, null) as suspend CoroutineScope.() -> Unit)
            counter.stopActionMode()
        } else if (itemId != null && itemId == R.id.channelActionUnpin) {
            val viewModel = counter.fragment.viewModel
            val list = if (selectedIds != null) selectedIds.toList() else null
            viewModel.launch(block = DeleteChannelsJob(list, viewModel, null) as suspend CoroutineScope.() -> Unit)
            counter.stopActionMode()
        }
        // Every click is reported as consumed, including item ids that none of the branches
        // handle.
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        val counter = this.counter
        val adapter = counter.adapter
        val selectedIds = this.selectedIds
        val list = if (selectedIds != null) selectedIds.toList() else null
        val currentList = adapter.items.currentList
        // true when a selected channel is not pinned yet
        var hasUnpinned = false
        if (currentList != null) {
            for (element in currentList) {
                val next = element as ChannelItem
                // A channel counts as unpinned only when pinned is exactly 0.
                if (list != null && list.contains(next.getId()) && next.channel.attachmentInfo.pinned == 0) {
                    hasUnpinned = true
                    break
                }
            }
        }
        val list2 = if (selectedIds != null) selectedIds.toList() else null
        val currentList2 = adapter.items.currentList
        // true when a selected channel is not muted yet
        var hasUnmuted = false
        if (currentList2 != null) {
            for (element in currentList2) {
                val next2 = element as ChannelItem
                // A null muted value counts as unmuted, the same as false.
                if (list2 != null && list2.contains(next2.getId()) && next2.channel.primaryItem.muted != true) {
                    hasUnmuted = true
                    break
                }
            }
        }
        val canMute = counter.canMute
        if (menu != null) {
            val muteItem = menu.findItem(R.id.channelActionMute)
            if (muteItem != null) {
                // Mute shows when at least one selected channel is unmuted, and Unmute only when
                // all of them are muted. With two selected channels, one muted, Mute shows and
                // Unmute hides. When canMute is false, both stay hidden.
                muteItem.isVisible = hasUnmuted && canMute
            }
        }
        if (menu != null) {
            val unmuteItem = menu.findItem(R.id.channelActionUnmute)
            if (unmuteItem != null) {
                unmuteItem.isVisible = !hasUnmuted && canMute
            }
        }
        val canPin = counter.canPin
        if (menu != null) {
            val pinItem = menu.findItem(R.id.channelActionPin)
            if (pinItem != null) {
                // Pin and Unpin follow the same rule, using the pinned flag and canPin.
                pinItem.isVisible = hasUnpinned && canPin
            }
        }
        if (menu != null) {
            val unpinItem = menu.findItem(R.id.channelActionUnpin)
            if (unpinItem != null) {
                unpinItem.isVisible = !hasUnpinned && canPin
            }
        }
        return false
    }
}
