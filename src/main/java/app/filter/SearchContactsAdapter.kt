/*
 * Binds the directory's paged contacts into rows: DiffUtil matches rows by id and rebinds them
 * when the contact changes. Each bind either clears a placeholder row or fills name, details and
 * avatar, and a tap hands its contact to the listener. contactAt lets the letter decoration read
 * rows without going past the list.
 */
package app.filter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.chat.model.Contact
import com.quaranix.messenger.android.databinding.AdapterItemContactBinding
import image2.ImageLoader

/**
 * The colleague directory, page by page: each row shows the avatar, the name and the job title
 * (or department); a tap goes to [listener].
 */
class SearchContactsAdapter(
    private val activity: Activity,
    private val listener: ContactClickListener,
    private val imageLoader: ImageLoader
) : PagedListAdapter<Contact, SearchContactsAdapter.ContactRow>(DIFF) {

    class ContactRow(val binding: AdapterItemContactBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactRow =
        ContactRow(AdapterItemContactBinding.inflate(LayoutInflater.from(activity), parent, false))

    override fun onBindViewHolder(holder: ContactRow, position: Int) {
        val contact = getItem(position)
        val binding = holder.binding
        if (contact == null) {
            // A placeholder while its page loads.
            binding.nameText.text = ""
            binding.detailsText.visibility = View.GONE
            // INVISIBLE hides the avatar but keeps its space in the layout; it is made visible
            // again when a loaded contact binds into this recycled row.
            binding.avatar.root.visibility = View.INVISIBLE
            // Clears the listener so a recycled row doesn't keep the tap of its previous contact.
            binding.root.setOnClickListener(null)
            return
        }
        binding.nameText.text = contact.displayName
        /**
         * Uses the job title unless it is blank, then the department, then empty text, which hides
         * the details line.
         */
        val details = contact.jobTitle?.takeIf { it.isNotBlank() } ?: contact.department.orEmpty()
        binding.detailsText.text = details
        binding.detailsText.visibility = if (details.isBlank()) View.GONE else View.VISIBLE
        binding.avatar.root.visibility = View.VISIBLE
        imageLoader.showContactAvatar(contact, binding.avatar.avatarImage, binding.avatar.avatarInitials)
        binding.root.setOnClickListener { listener.onContactClick(contact) }
    }

    /** The contact at [position], or null for a placeholder or a position out of range. */
    fun contactAt(position: Int): Contact? =
        if (position in 0 until itemCount) getItem(position) else null

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<Contact>() {
            // The same id means the same row; equality of the whole contact decides whether the
            // row needs rebinding.
            override fun areItemsTheSame(oldItem: Contact, newItem: Contact): Boolean = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Contact, newItem: Contact): Boolean = oldItem == newItem
        }
    }
}
