/*
 * Shows paged global search results in a RecyclerView. getItemViewType maps each item's runtime
 * type to a layout id. onCreateViewHolder maps that same id to a binding and a view holder.
 * onBindViewHolder then binds the item and sets up its click handling. Result rows report clicks
 * to the fragment through ResultRowClickListener, footer rows get an AppClickListener built around
 * this adapter, and DIFF_CALLBACK decides how paged updates are diffed.
 */
package app.globalsearch

import android.view.LayoutInflater
import androidx.annotation.LayoutRes
import androidx.paging.PagingDataAdapter
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.inject.AppClickListener
import app.model.SearchBlogArticleEntity
import app.model.SearchEventEntity
import app.model.SearchFileEntity
import app.model.SearchFooter
import app.model.SearchHeader
import app.model.SearchItem
import app.model.SearchSenderEntity
import app.model.SearchTimelinePostEntity
import app.model.SearchUserEntity
import app.model.SearchWikiArticleEntity
import app.ui.actions.ItemDiffCallback
import app.ui.feed.ArticleViewHolder
import app.ui.feed.AvatarViewHolder
import app.ui.feed.CountViewHolder
import app.ui.feed.ImageItemViewHolder
import app.ui.feed.SenderViewHolder
import app.ui.feed.ShowAllViewHolder
import app.ui.feed.TextItemViewHolder
import app.ui.feed.UiModelViewHolder
import app.ui.feed.WorkspaceViewHolder
import androidx.recyclerview.widget.DiffUtil
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.AdapterItemGlobalSearchArticleBinding
import com.quaranix.messenger.android.databinding.AdapterItemGlobalSearchEventBinding
import com.quaranix.messenger.android.databinding.AdapterItemGlobalSearchFileBinding
import com.quaranix.messenger.android.databinding.AdapterItemGlobalSearchFooterBinding
import com.quaranix.messenger.android.databinding.AdapterItemGlobalSearchHeaderBinding
import com.quaranix.messenger.android.databinding.AdapterItemGlobalSearchSenderBinding
import com.quaranix.messenger.android.databinding.AdapterItemGlobalSearchTimelinePostBinding
import com.quaranix.messenger.android.databinding.AdapterItemGlobalSearchUserBinding
import image2.ImageLoader
import insets.parentInsets
import app.data.TranslationsRepository
import views.setSafeOnClickListener

/**
 * The fragment passed as onClickSearchResult receives clicks on result rows. The image loader and
 * translations repository are handed to the view holders that need them.
 */
class GlobalSearchAdapter(
    val translationsRepository: TranslationsRepository,
    val imageLoader: ImageLoader,
    val onClickShowAll: GlobalSearchFragment,
    val onClickSearchResult: GlobalSearchFragment,
) : PagingDataAdapter<SearchItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * This object is passed to each WorkspaceViewHolder when the holder is created. Holders that
     * already exist keep the object they were given, even if this property is later reassigned.
     */
    var selectionState = SearchTranslationModel()

    @LayoutRes
    override fun getItemViewType(position: Int): Int {
        // Layout resource ids serve as view types, so onCreateViewHolder switches on the same ids.
        // Blog and wiki articles share the article layout. A null placeholder from paging, or any
        // unlisted type, falls back to the header layout. For example, a SearchWikiArticleEntity
        // gives adapter_item_global_search_article, which creates an ArticleViewHolder.
        return when (getItem(position)) {
            is SearchEventEntity -> R.layout.adapter_item_global_search_event
            is SearchFileEntity -> R.layout.adapter_item_global_search_file
            is SearchBlogArticleEntity,
            is SearchWikiArticleEntity -> R.layout.adapter_item_global_search_article
            is SearchSenderEntity -> R.layout.adapter_item_global_search_sender
            is SearchTimelinePostEntity -> R.layout.adapter_item_global_search_timeline_post
            is SearchUserEntity -> R.layout.adapter_item_global_search_user
            is SearchFooter -> R.layout.adapter_item_global_search_footer
            is SearchHeader -> R.layout.adapter_item_global_search_header
            else -> R.layout.adapter_item_global_search_header
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getItem returns null for paging placeholders, and those rows are not bound.
        val uiModel = (getItem(position)) ?: return

        // Only UiModelViewHolder instances are bound here; any other holder is left as it is.
        if (holder is UiModelViewHolder) {
            holder.bind(uiModel)
            val itemView = holder.itemView
            // Holders are recycled, so every branch either sets or clears the click listener.
            // Without this, a header row reusing a result row's view would keep that result's
            // click handler. A result listener captures the item and the position it was bound at.
            when (uiModel) {
                is SearchSenderEntity,
                is SearchEventEntity,
                is SearchBlogArticleEntity,
                is SearchWikiArticleEntity,
                is SearchTimelinePostEntity,
                is SearchUserEntity,
                is SearchFileEntity -> setSafeOnClickListener(
                    ResultRowClickListener(
                        onClickSearchResult,
                        uiModel,
                        position
                    ),
                    itemView
                )

                is SearchFooter -> setSafeOnClickListener(
                    AppClickListener(
                        17,
                        this,
                        uiModel
                    ),
                    itemView
                )

                else -> itemView.setOnClickListener(null)
            }
        }
    }

    override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // An unknown view type falls back to a footer holder that, unlike the footer branch, gets
        // no insets or lifecycle owner.
        return when (viewType) {
            R.layout.adapter_item_global_search_article -> ArticleViewHolder(
                binding = AdapterItemGlobalSearchArticleBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                ),
                imageLoader = imageLoader,
            )
            R.layout.adapter_item_global_search_event -> ImageItemViewHolder(
                binding = AdapterItemGlobalSearchEventBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                ),
                imageLoader = imageLoader
            )
            R.layout.adapter_item_global_search_file -> TextItemViewHolder(
                binding = AdapterItemGlobalSearchFileBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                ),
                imageLoader = imageLoader
            )
            // Footer and header bindings receive the parent's insets and the lifecycle owner found
            // up the parent's view tree. That owner can be null if none is set.
            R.layout.adapter_item_global_search_footer -> ShowAllViewHolder(
                binding = AdapterItemGlobalSearchFooterBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ).apply { applyInsets(parentInsets(parent)); lifecycleOwner = parent.findViewTreeLifecycleOwner() },
                translationsRepository = translationsRepository,
            )
            R.layout.adapter_item_global_search_header -> CountViewHolder(
                binding = AdapterItemGlobalSearchHeaderBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                ).apply { applyInsets(parentInsets(parent)); lifecycleOwner = parent.findViewTreeLifecycleOwner() },
                translationsRepository = translationsRepository
            )
            // Sender rows use WorkspaceViewHolder and take the current selectionState at creation
            // time.
            R.layout.adapter_item_global_search_sender -> WorkspaceViewHolder(
                binding = AdapterItemGlobalSearchSenderBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                ),
                imageLoader = imageLoader,
                translationModel = selectionState,
                translationsRepository = translationsRepository
            )
            R.layout.adapter_item_global_search_timeline_post -> SenderViewHolder(
                binding = AdapterItemGlobalSearchTimelinePostBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                ),
                imageLoader = imageLoader
            )
            R.layout.adapter_item_global_search_user -> AvatarViewHolder(
                binding = AdapterItemGlobalSearchUserBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                ),
                imageLoader = imageLoader
            )
            else -> ShowAllViewHolder(
                binding = AdapterItemGlobalSearchFooterBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                ),
                translationsRepository = translationsRepository,
            )
        }
    }

    companion object {
        /**
         * The cast is unchecked because of generic erasure, so a type mismatch would only show up
         * when items are compared.
         */
        @Suppress("UNCHECKED_CAST")
        val DIFF_CALLBACK = ItemDiffCallback(3) as DiffUtil.ItemCallback<SearchItem>
    }
}
