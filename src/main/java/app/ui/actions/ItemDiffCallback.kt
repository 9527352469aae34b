/*
 * Tells a RecyclerView diff whether an old and a new item stand for the same entry and whether
 * that entry's content changed, with kind picking the item type. Kinds 0 and 1 handle WikiArticle,
 * kind 2 handles Attachment, and any other kind handles SearchItem. Articles and attachments match
 * by id and compare content with equals, while search items use equals for both checks.
 */
package app.ui.actions

import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.io.persistence.data.WikiArticle
import app.model.SearchItem
import androidx.recyclerview.widget.DiffUtil

class ItemDiffCallback(val kind: Int) : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when (kind) {
            0 -> isSameArticle(oldItem as WikiArticle, newItem as WikiArticle)
            1 -> isSameArticle(oldItem as WikiArticle, newItem as WikiArticle)
            2 -> (oldItem as Attachment).id == (newItem as Attachment).id
            else -> (oldItem as SearchItem) == (newItem as SearchItem)
        }
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when (kind) {
            0 -> (oldItem as WikiArticle) == (newItem as WikiArticle)
            1 -> (oldItem as WikiArticle) == (newItem as WikiArticle)
            2 -> (oldItem as Attachment) == (newItem as Attachment)
            else -> (oldItem as SearchItem) == (newItem as SearchItem)
        }
    }

    fun isSameArticle(oldItem: WikiArticle, newItem: WikiArticle): Boolean {
        return when (kind) {
            0 -> oldItem.id == newItem.id
            else -> oldItem.id == newItem.id
        }
    }
}
