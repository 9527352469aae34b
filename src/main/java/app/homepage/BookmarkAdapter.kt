/*
 * Lists saved bookmarks as clickable rows. submitList swaps in a new list and redraws every row.
 * onBindViewHolder resolves each bookmark URL against the domain from SharedPrefsStorage, shows
 * the title or else the raw URL, and shows an icon only for links outside that domain. Clicking a
 * row opens the resolved URL through UrlNavigator.
 */
package app.homepage

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.Adapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder as BaseViewHolder
import app.prefs.SharedPrefsStorage
import com.quaranix.messenger.android.io.persistence.data.Bookmark
import com.quaranix.messenger.android.databinding.ItemBookmarkBinding
import app.base2.UrlNavigator
import app.analytics.UrlUtils
import app.analytics.toAbsoluteUrl

class BookmarkAdapter(
    private val urlNavigator: UrlNavigator,
    private val sharedPrefsStorage: SharedPrefsStorage
) : Adapter<BaseViewHolder>() {

    private val items = mutableListOf<Bookmark>()

    override fun getItemCount(): Int = items.size

    /** Shows [bookmarks] in place of the links shown so far. */
    @android.annotation.SuppressLint("NotifyDataSetChanged")
    fun submitList(bookmarks: List<Bookmark>) {
        items.clear()
        items.addAll(bookmarks)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val viewHolder = holder as BookmarkViewHolder
        val item = items[position]

        // Relative bookmark URLs are made absolute with the stored domain. The resolved form is
        // used for both the domain check and navigation, while the raw form is shown when there is
        // no title.
        val url = item.url.toAbsoluteUrl(viewHolder.sharedPrefsStorage.domain)
        val title = item.title

        viewHolder.binding.apply {
            if (!title.isNullOrEmpty()) {
                titleView.text = title
                // For example, the title "news" gives the initial "N", and with no title the url
                // "/help" gives "/".
                initialView.text = title.first().toString().uppercase()
            } else {
                titleView.text = item.url
                // An empty URL gives an empty initial instead of failing. The first() call above
                // is reached only when the title is non-empty.
                initialView.text = item.url.firstOrNull()?.toString()?.uppercase() ?: ""
            }

            // The icon marks outside links: it is hidden when the resolved URL is on the stored
            // domain.
            iconView.visibility = if (UrlUtils.isUrlOnDomain(
                    url,
                    viewHolder.sharedPrefsStorage.domain
                )
            ) View.GONE else View.VISIBLE
        }

        // The listener captures the url resolved in this bind, so a recycled view opens the
        // bookmark it currently shows.
        viewHolder.itemView.setOnClickListener {
            viewHolder.urlNavigator.open(url)
        }
    }

    override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): BaseViewHolder {
        val binding =
            ItemBookmarkBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return BookmarkViewHolder(binding, urlNavigator, sharedPrefsStorage)
    }
}
