/*
 * Row holder for ContactAdapter that carries the binding, image loader and click listener it uses;
 * contact is the item last bound, and null before binding or for a placeholder.
 */
package app.contact.list

import app.chat.model.NewColleagueItem
import app.filter.ContactClickListener
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.messenger.android.databinding.ContactItemBinding
import image2.ImageLoader

internal class ContactViewHolder(
    val binding: ContactItemBinding,
    val imageLoader: ImageLoader,
    val onClickContact: ContactClickListener
) : RecyclerView.ViewHolder(binding.root) {

    var contact: NewColleagueItem? = null
}
