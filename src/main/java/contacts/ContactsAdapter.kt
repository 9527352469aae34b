package contacts

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.chat.model.Contact
import com.quaranix.messenger.android.databinding.ItemGroupMemberBinding
import contacts.selection.MemberItem
import image2.ImageLoader

/**
 * The members chosen for a new group chat, one row each (avatar and name); [imageLoader] draws
 * the avatars once set.
 */
class ContactsAdapter(var imageLoader: ImageLoader? = null) : RecyclerView.Adapter<ContactsAdapter.MemberViewHolder>() {

    /** The members shown; setting it shows the new list. */
    var contacts: List<MemberItem> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    class MemberViewHolder(val binding: ItemGroupMemberBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = contacts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder =
        MemberViewHolder(ItemGroupMemberBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
        val contact = contacts[position] as? Contact
        holder.binding.memberName.text = contact?.displayName ?: contacts[position].getId()?.toString().orEmpty()
        if (contact != null) {
            imageLoader?.showContactAvatar(contact, holder.binding.memberAvatar, holder.binding.memberInitials)
        }
    }
}
