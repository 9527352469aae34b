package app.diff

import androidx.recyclerview.widget.DiffUtil
import app.prefs.NewsItem

/**
 * Compares the rows of the news list: the same article (by news id) is the same row, and it is
 * redrawn when anything stored about it changed.
 */
class DiffCallback : DiffUtil.ItemCallback<NewsItem>() {

    override fun areItemsTheSame(oldItem: NewsItem, newItem: NewsItem): Boolean = oldItem.news.id == newItem.news.id

    override fun areContentsTheSame(oldItem: NewsItem, newItem: NewsItem): Boolean = oldItem == newItem
}
