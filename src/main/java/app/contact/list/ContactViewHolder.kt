package app.contact.list

import app.chat.model.NewColleagueItem
import app.filter.ContactClickListener
import c9.y1_2
import databinding.ContactItemBinding
import image2.ImageLoader

/**
 * Holds the bound contact so a click can hand the same item back through onClickContact.
 */
class ContactViewHolder(
    val binding: ContactItemBinding,
    val imageLoader: ImageLoader,
    val onClickContact: ContactClickListener
) : y1_2(binding.root) {

    var contact: NewColleagueItem? = null
}
