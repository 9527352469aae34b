package app.documents

import contacts.selection.ItemDiffCallback
import contacts.selection.MemberItem

/**
 * Same item means the same file id; same content means FileItem equality.
 */
class DocumentsDiffCallback : ItemDiffCallback() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return (oldItem as FileItem).details.id == (newItem as FileItem).details.id
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return (oldItem as FileItem) == (newItem as FileItem)
    }

    /**
     * These overloads cast MemberItem to FileItem, so only FileItem lists may use this callback.
     */
    override fun isSameContent(oldItem: MemberItem, newItem: MemberItem): Boolean {
        return (oldItem as FileItem) == (newItem as FileItem)
    }

    override fun isSameItem(oldItem: MemberItem, newItem: MemberItem): Boolean {
        return (oldItem as FileItem).details.id == (newItem as FileItem).details.id
    }
}
