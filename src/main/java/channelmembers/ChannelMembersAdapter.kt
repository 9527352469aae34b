package channelmembers

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.chat.model.Contact
import channeldetails.ChannelDetailsActivity
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.paging.UIPagedListState

/** A member of the chat as the details list shows it: the contact, and whether they are its admin. */
data class ChannelMemberItem(val member: Contact, val isAdmin: Boolean)

/**
 * The members of the chat shown by [activity], one row with the name each (admins marked); a tap
 * opens the member's profile. The screen is told when the list turns empty or filled.
 */
class ChannelMembersAdapter(private val activity: ChannelDetailsActivity) :
    ListAdapter<ChannelMemberItem, ChannelMembersAdapter.MemberHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberHolder =
        MemberHolder(
            LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
        )

    override fun onBindViewHolder(holder: MemberHolder, position: Int) {
        val item = getItem(position)
        val member = item.member
        holder.name.text = if (item.isAdmin) {
            activity.getString(R.string.messaging_channel_member_admin, member.displayName)
        } else {
            member.displayName
        }
        holder.name.setOnClickListener { activity.navigator.openContactDetails(member.id, false) }
    }

    /** Whether the list is still loading, empty or shows members; the screen hears of each change. */
    var state: UIPagedListState = UIPagedListState.LOADING
        private set

    override fun onCurrentListChanged(previousList: MutableList<ChannelMemberItem>, currentList: MutableList<ChannelMemberItem>) {
        val newState = if (currentList.isEmpty()) UIPagedListState.EMPTY else UIPagedListState.CONTENT
        if (newState != state) {
            state = newState
            activity.onPagedListStateChanged(newState)
        }
    }

    class MemberHolder(val name: TextView) : RecyclerView.ViewHolder(name)

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<ChannelMemberItem>() {
            override fun areItemsTheSame(oldItem: ChannelMemberItem, newItem: ChannelMemberItem): Boolean = oldItem.member.id == newItem.member.id
            override fun areContentsTheSame(oldItem: ChannelMemberItem, newItem: ChannelMemberItem): Boolean = oldItem == newItem
        }
    }
}
