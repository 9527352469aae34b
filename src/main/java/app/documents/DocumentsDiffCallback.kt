/*
 * Tells paging which FileItems are the same file, by details id, and whether their content
 * changed, by FileItem equality. isSameItem and isSameContent apply the same checks to MemberItems
 * after casting them to FileItem.
 */
package app.documents

import androidx.recyclerview.widget.DiffUtil
import contacts.selection.MemberItem

class DocumentsDiffCallback : DiffUtil.ItemCallback<FileItem>() {
    override fun areItemsTheSame(oldItem: FileItem, newItem: FileItem): Boolean {
        return oldItem.details.id == newItem.details.id
    }

    override fun areContentsTheSame(oldItem: FileItem, newItem: FileItem): Boolean {
        return oldItem == newItem
    }

    fun isSameContent(oldItem: MemberItem, newItem: MemberItem): Boolean {
        return (oldItem as FileItem) == (newItem as FileItem)
    }

    fun isSameItem(oldItem: MemberItem, newItem: MemberItem): Boolean {
        return (oldItem as FileItem).details.id == (newItem as FileItem).details.id
    }
}
