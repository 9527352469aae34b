/*
 * Shows a paged list of colleagues, diffed by ContactComparator; each row is a ContactViewHolder
 * inflated from ContactItemBinding and filled from its NewColleagueItem.
 */
package app.contact.list

import android.view.LayoutInflater
import android.view.ViewGroup
import app.chat.model.NewColleagueItem
import app.filter.ContactClickListener
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.quaranix.messenger.android.databinding.ContactItemBinding
import diff.ContactComparator
import image2.ImageLoader
import mappers.toColleague
import androidx.paging.PagedListAdapter

internal class ContactAdapter(
    private val imageLoader: ImageLoader,
    onClickContact: ContactClickListener
) :
    PagedListAdapter<NewColleagueItem, ViewHolder>(ContactComparator()) {

    private val onClickContact: ContactClickListener = onClickContact

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ContactViewHolder(
        ContactItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        imageLoader,
        onClickContact
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        (holder as ContactViewHolder).contact = getItem(position)
        holder.contact?.let { contactItem ->
            holder.binding.name.text = contactItem.newColleague.firstName ?: contactItem.newColleague.displayName ?: ""

            val colleague = contactItem.newColleague.toColleague()

            holder.imageLoader.showContactAvatar(
                colleague,
                holder.binding.avatar.avatarImage,
                holder.binding.avatar.avatarInitials
            )

            // The listener is set anew on each bind, so a recycled row reports the colleague
            // converted for its current item.
            holder.binding.root.setOnClickListener {
                holder.onClickContact.onContactClick(colleague)
            }
        }
    }

}
