package app.contact.list

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import app.chat.model.NewColleagueItem
import app.filter.ContactClickListener
import c9.y1_2
import databinding.ContactItemBinding
import diff.ContactComparator
import image2.ImageLoader
import mappers.toColleague
import x8.u4_2

class ContactAdapter(
    private val imageLoader: ImageLoader,
    onClickContact: ContactListFragment
) :
    u4_2<NewColleagueItem, y1_2>(ContactComparator()) {

    /**
     * Stored as the listener interface, so only its click callback is reachable from view holders.
     */
    private val onClickContact: ContactClickListener = onClickContact

    override fun o(parent: RecyclerView, viewType: Int): y1_2 = ContactViewHolder(
        ContactItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        imageLoader,
        onClickContact
    )

    override fun n(holder: y1_2, position: Int) {
        (holder as ContactViewHolder).contact = M.b(position) as NewColleagueItem?
        holder.contact?.let { contactItem ->
            holder.binding.name.text = contactItem.newColleague.firstName ?: contactItem.newColleague.displayName ?: ""

            val colleague = contactItem.newColleague.toColleague()

            holder.imageLoader.showContactAvatar(
                colleague,
                holder.binding.avatar.avatarImage,
                holder.binding.avatar.avatarInitials
            )

            // Rebound on every bind so a recycled row reports its current contact, not an earlier
            // one.
            holder.binding.root.setOnClickListener {
                holder.onClickContact.onShareContactClicked(
                    it,
                    false,
                    contactItem
                )
            }
        }
    }

}
