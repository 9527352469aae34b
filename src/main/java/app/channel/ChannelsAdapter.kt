/*
 * Paged adapter for the channel list that builds ChannelViewHolder rows, keeps stable ids for
 * selection and filters the selected channels for list actions. The selection tracker is assigned
 * after construction and handed to each holder created from then on, so holders built earlier keep
 * the tracker value they were created with.
 */
package app.channel

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.selection.Selection
import androidx.recyclerview.selection.SelectionTracker
import app.chat.model.ChannelItem
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.ItemChannelBinding
import date.DateDayRenderer
import diff.ChannelDiffCallback
import filter.ChannelPredicate
import image2.ImageLoader
import io.noties.markwon.Markwon
import app.notifications2.MessagePreviewRenderer
import app.channel.ListItemViewHolder as ItemViewHolder
import evtaria.ui.ListItem as MemberItem
import ui.PagingAdapter

open class ChannelsAdapter(
    val channelClickHandler: ChannelClickHandler,
    lifecycleOwner: androidx.lifecycle.LifecycleOwner,
    val imageLoader: ImageLoader,
    val dayRenderer: DateDayRenderer,
    val messageRenderer: MessagePreviewRenderer,
    val markwon: Markwon
) : PagingAdapter<ChannelItem, ItemViewHolder>(DIFF_CALLBACK, lifecycleOwner) {
    var selection: SelectionTracker<String>? = null

    /**
     * Maps each channel id seen by getItemId to its number. Entries are never removed, so an id
     * keeps its number across list updates.
     */
    private val stableIds = HashMap<String, Long>()

    init {
        // Stable ids come from getItemId, which gives each channel id its own number.
        setHasStableIds(true)
    }

    // Ids of the selected channels that match the predicate
    fun filterChannels(selected: Selection<String>?, predicate: ChannelPredicate): ArrayList<String>? {
        // Returns null only when the list has no current items; with no selection or no match it
        // returns an empty list. Ids come out in list order, not selection order.
        var result: ArrayList<String>? = null
        val ids = if (selected != null) selected.toList() else null
        val currentList = items.currentList
        if (currentList != null) {
            val matching = ArrayList<Any?>()
            for (element in currentList) {
                val channelItem = element as ChannelItem
                if (ids != null && ids.contains(channelItem.getId())) {
                    if (predicate.invoke(channelItem) as Boolean) {
                        matching.add(element)
                    }
                }
            }
            result = ArrayList(matching.size)
            for (element in matching) {
                result.add((element as ChannelItem).getId())
            }
        }
        return result
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(items.getItem(position) as MemberItem?)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = ItemChannelBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val root = binding.root
        val colors = IntArray(2)
        val context = parent.context
        // Selected rows get the action color at alpha 25 out of 255, and unselected rows a white
        // background.
        colors[0] = ColorUtils.setAlphaComponent(ContextCompat.getColor(context, R.color.action_color), 25)
        colors[1] = ContextCompat.getColor(context, R.color.background_white)
        val states = arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf(-android.R.attr.state_selected))
        root.backgroundTintList = ColorStateList(states, colors)
        val channelViewHolder: ChannelViewHolder
        // Only rows with an item (type 1) get the click listener; rows of type -1 stay
        // unclickable, and a click with no bound channel does nothing.
        if (viewType == 1) {
            channelViewHolder = ChannelViewHolder(binding, imageLoader, dayRenderer, messageRenderer, markwon, selection)
            attachClickListener(channelViewHolder) { channelViewHolder.channel?.let(channelClickHandler::onChannelClicked) }
        } else {
            channelViewHolder = ChannelViewHolder(binding, imageLoader, dayRenderer, messageRenderer, markwon, selection)
        }
        return channelViewHolder
    }

    /**
     * The ids "a", "b", "a" get 0, 1 and 0, and a null item at position 3 gets -4, so null rows
     * never share a channel's number.
     */
    override fun getItemId(position: Int): Long {
        val item = items.getItem(position)
        val id = if (item != null) item.getId() else null
        // Each channel id keeps a non-negative number of its own; a position with a null item gets
        // a negative id from its position.
        return if (id != null) stableIds.getOrPut(id) { stableIds.size.toLong() } else -position - 1L
    }

    override fun getItemViewType(position: Int): Int {
        return if (items.getItem(position) != null) 1 else -1
    }

    companion object {
        @JvmField
        val DIFF_CALLBACK = ChannelDiffCallback()
    }
}
