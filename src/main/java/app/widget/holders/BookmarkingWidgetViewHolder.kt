/*
 * Binds a bookmarking widget row. The holder sets up one BookmarkAdapter with a non-scrolling
 * linear layout manager when it is built. Each bind reads the item's bookmarking settings, sets
 * the title and hands the bookmark list to that same adapter.
 */
package app.widget.holders

import app.base2.UrlNavigator
import app.homepage.BookmarkAdapter
import app.prefs.SharedPrefsStorage
import app.views.bind.MimeTypeUtils
import app.widget.BaseWidgetView
import app.widget.model.WidgetItem
import com.quaranix.messenger.android.databinding.WidgetBookmarkingBinding
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import com.quaranix.messenger.android.ui.recyclerview.NonScrollingLinearLayoutManager

/**
 * A bookmarking widget: its title over its links, each opened by a tap (see [BookmarkAdapter]).
 */
class BookmarkingWidgetViewHolder(
    override val binding: WidgetBookmarkingBinding,
    urlNavigator: UrlNavigator,
    sharedPrefsStorage: SharedPrefsStorage,
) : BaseWidgetView(binding) {

    /**
     * Made once for each holder and kept, so a recycled row only submits a new list and never
     * builds a new adapter.
     */
    private val bookmarkAdapter = BookmarkAdapter(urlNavigator, sharedPrefsStorage)

    init {
        binding.bookmarkList.layoutManager = NonScrollingLinearLayoutManager(binding.root.context)
        binding.bookmarkList.adapter = bookmarkAdapter
    }

    override fun bind(item: WidgetItem, position: Int) {
        // The cast throws ClassCastException if the item carries settings of another kind, so only
        // bookmarking items may reach this holder.
        val settings = item.settings as WidgetSettings.BookmarkingWidgetSettings
        binding.title.text = settings.title
        MimeTypeUtils.setVisibleForText(binding.title, settings.title)
        bookmarkAdapter.submitList(settings.bookmarks)
    }
}
