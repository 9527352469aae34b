/*
 * Turns a flat list of search items into RecyclerView rows for global search results. Each item's
 * class picks a layout resource ID, and that ID doubles as the view type, which onCreateViewHolder
 * maps back to a binding and a holder from the feed package. Binding hands the item to the
 * holder's bind method and attaches a SearchRowClickListener that carries the item, this adapter
 * and the bound position. The item list and searchState live here and are read on every bind and
 * every holder creation. This class issues no change notifications, so whoever changes items must
 * also notify RecyclerView.
 */
package app.globalsearch

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.beats.engage.android.R
import app.data.TranslationsRepository
import com.quaranix.messenger.android.databinding.AdapterItemGlobalSearchArticleBinding as ArticleItemBinding
import com.quaranix.messenger.android.databinding.AdapterItemGlobalSearchEventBinding as EventItemBinding
import com.quaranix.messenger.android.databinding.AdapterItemGlobalSearchFileBinding as FileItemBinding
import com.quaranix.messenger.android.databinding.AdapterItemGlobalSearchFooterBinding as FooterItemBinding
import com.quaranix.messenger.android.databinding.AdapterItemGlobalSearchHeaderBinding as HeaderItemBinding
import com.quaranix.messenger.android.databinding.AdapterItemGlobalSearchSenderBinding as SenderItemBinding
import com.quaranix.messenger.android.databinding.AdapterItemGlobalSearchTimelinePostBinding as TimelinePostItemBinding
import com.quaranix.messenger.android.databinding.AdapterItemGlobalSearchUserBinding as UserItemBinding
import app.model.SearchItem
import app.model.SearchHeader
import app.model.SearchBlogArticleEntity
import app.model.SearchEventEntity
import app.model.SearchFileEntity
import app.model.SearchFooter
import app.model.SearchSenderEntity
import app.model.SearchTimelinePostEntity
import app.model.SearchUserEntity
import app.model.SearchWikiArticleEntity
import app.ui.feed.ArticleViewHolder
import app.ui.feed.AvatarViewHolder
import app.ui.feed.CountViewHolder
import app.ui.feed.ImageItemViewHolder
import app.ui.feed.ShowAllViewHolder
import app.ui.feed.SenderViewHolder
import app.ui.feed.TextItemViewHolder
import app.ui.feed.UiModelViewHolder
import app.ui.feed.WorkspaceViewHolder
import app.ui.setOnClick
import app.views.findContainer
import image2.ImageLoader
import app.globalsearch.SearchRowClickListener

/**
 * translationsRepository goes to the header, footer and sender holders, and imageLoader goes to
 * every holder that shows entity content.
 */
internal class GlobalSearchAdapter2(
    val translationsRepository: TranslationsRepository,
    val imageLoader: ImageLoader,
    val onClickShowAll: SeeAllClickListener,
    val onClickSearchResult: SearchResultClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A WorkspaceViewHolder keeps the reference it was given when it was created. Assigning a new
     * model here reaches only holders created afterwards, while changes made inside the existing
     * object are seen by every holder that already holds it.
     */
    var searchState = SearchTranslationModel()

    /**
     * getItemViewType and onBindViewHolder both look up rows by index here, so changing the list
     * without notifying RecyclerView leaves positions out of step with the rows on screen.
     */
    val items: ArrayList<SearchItem> = ArrayList()

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The first matching branch wins. Blog and wiki articles share the article layout, so both get
     * an ArticleViewHolder. An item of any other class yields 0, which the else branch of
     * onCreateViewHolder turns into a footer holder.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when {
            item is SearchHeader -> R.layout.adapter_item_global_search_header
            item is SearchFooter -> R.layout.adapter_item_global_search_footer
            item is SearchSenderEntity -> R.layout.adapter_item_global_search_sender
            item is SearchEventEntity -> R.layout.adapter_item_global_search_event
            item is SearchBlogArticleEntity || item is SearchWikiArticleEntity -> R.layout.adapter_item_global_search_article
            item is SearchFileEntity -> R.layout.adapter_item_global_search_file
            item is SearchTimelinePostEntity -> R.layout.adapter_item_global_search_timeline_post
            item is SearchUserEntity -> R.layout.adapter_item_global_search_user
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast requires every holder built by onCreateViewHolder to be a UiModelViewHolder; a
        // holder of any other type throws here.
        val item = holder as UiModelViewHolder
        val uiModel = items[position]
        item.bind(uiModel)
        val view = item.itemView
        // The position is fixed at bind time, so the listener gets the index the row had when it
        // was last bound, together with this adapter.
        setOnClick(SearchRowClickListener(uiModel, this, position), view)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Each branch must match the layout ID that getItemViewType returns for an item class; an
        // ID with no matching branch falls through to the footer in the else branch.
        return when (viewType) {
            R.layout.adapter_item_global_search_footer -> {
                ShowAllViewHolder(
                    FooterItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ).apply {
                        // Header and footer bindings get container from parent.findContainer()
                        // before the holder is built; the fallback footer in the else branch is
                        // built without it.
                        container = parent.findContainer()
                    },
                    translationsRepository
                )
            }

            R.layout.adapter_item_global_search_header -> {
                CountViewHolder(
                    HeaderItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ).apply {
                        container = parent.findContainer()
                    },
                    translationsRepository
                )
            }

            R.layout.adapter_item_global_search_sender -> {
                WorkspaceViewHolder(
                    SenderItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ), imageLoader, searchState, translationsRepository
                )
            }

            R.layout.adapter_item_global_search_event -> {
                ImageItemViewHolder(
                    EventItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ), imageLoader
                )
            }

            R.layout.adapter_item_global_search_article -> {
                ArticleViewHolder(
                    ArticleItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ), imageLoader
                )
            }

            R.layout.adapter_item_global_search_file -> {
                TextItemViewHolder(
                    FileItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ), imageLoader
                )
            }

            R.layout.adapter_item_global_search_timeline_post -> {
                SenderViewHolder(
                    TimelinePostItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ), imageLoader
                )
            }

            R.layout.adapter_item_global_search_user -> {
                AvatarViewHolder(
                    UserItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ), imageLoader
                )
            }

            else -> {
                // Reached for view type 0, that is, for any item class not listed in
                // getItemViewType, so such rows use the footer layout and ShowAllViewHolder.
                ShowAllViewHolder(
                    FooterItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ), translationsRepository
                )
            }
        }
    }
}
