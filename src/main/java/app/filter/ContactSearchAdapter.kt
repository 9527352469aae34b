/*
 * Binds a fragment's paged contact picker: each row fills name, details and avatar from its
 * contact or blanks itself as a placeholder. A tap picks the contact only when it wins the
 * isSaving flag shared through the base adapter.
 */
package app.filter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.messenger.android.databinding.AdapterItemContactBinding
import image2.ImageLoader

/**
 * The contacts to start a chat with: avatar, name and job title (or department) per row; a tap
 * picks the contact for [listener], once until the picker is idle again.
 */
class ContactSearchAdapter(
    private val fragment: Fragment,
    private val listener: ContactsSelectedListener,
    private val imageLoader: ImageLoader,
) : ContactsAdapter() {

    class ContactRow(val binding: AdapterItemContactBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ContactRow(AdapterItemContactBinding.inflate(LayoutInflater.from(fragment.requireContext()), parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val contact = getItem(position)
        val binding = (holder as ContactRow).binding
        /**
         * A null item is a paging placeholder; removing the click keeps a recycled row from
         * picking its previous contact.
         */
        if (contact == null) {
            binding.nameText.text = ""
            binding.detailsText.visibility = View.GONE
            binding.root.setOnClickListener(null)
            return
        }
        binding.nameText.text = contact.displayName
        val details = contact.jobTitle?.takeIf { it.isNotBlank() } ?: contact.department.orEmpty()
        binding.detailsText.text = details
        binding.detailsText.visibility = if (details.isBlank()) View.GONE else View.VISIBLE
        imageLoader.showContactAvatar(contact, binding.avatar.avatarImage, binding.avatar.avatarInitials)
        binding.root.setOnClickListener {
            // compareAndSet lets one tap through while isSaving is true and flips it to false, so
            // later taps do nothing until it is set true again.
            if (searchResults.isSaving.compareAndSet(true, false)) {
                listener.onContactSelected(contact)
            }
        }
    }
}
