/*
 * Feeds a paged timeline into a RecyclerView and can put a create bar in front of it. The paged
 * data lives in an AsyncPagedListDiffer. While hasCreateBar holds, getItem, getItemCount,
 * getItemId and getItemViewType subtract one from each adapter position to get a data index.
 * getItemViewType maps each item to a layout key, onCreateViewHolder turns that key into a holder
 * wired with the constructor's loaders and callbacks, and onBindViewHolder hands the holder the
 * item at its position. Click handlers look the item up again by the holder's current adapter
 * position when the click happens. Toggling the bar goes through setShowHeader, which redraws the
 * whole list.
 */
package app.timeline

import android.view.LayoutInflater
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickLockViewHolder
import app.analytics.UrlResolver
import app.base2.FeatureFlags
import app.blog.ResultListener
import image2.ImageLoader
import app.prefs.SharedPrefsStorage
import app.prefs.TimelineUIListItem
import app.timeline.detail.TimelineDetailsLinkAndAttachmentPreviewAdapter as TimelineDetailAdapter
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import com.quaranix.messenger.android.ui.recyclerview.NonScrollingLinearLayoutManager
import com.quaranix.messenger.android.databinding.AdapterItemTimelineSharedWikiBinding as ArticleItemBinding
import com.quaranix.messenger.android.databinding.AdapterItemTimelineSharedWikiBinding as BlogItemBinding
import com.quaranix.messenger.android.databinding.AdapterItemTimelineCreateItemBinding as CreateBarBinding
import com.quaranix.messenger.android.databinding.AdapterItemTimelineSharedEventBinding as EventItemBinding
import com.quaranix.messenger.android.databinding.AdapterItemSurveyBinding as PermissionsBinding
import com.quaranix.messenger.android.databinding.AdapterItemTimelineSharePostBinding as SharedPostBinding
import com.quaranix.messenger.android.databinding.AdapterItemTimelineBinding as TimelineDefaultBinding
import com.quaranix.messenger.android.databinding.AdapterItemSharedPageCommunityBinding as TimelineItemBinding
import com.quaranix.messenger.android.databinding.AdapterItemTimelineStoryPostBinding as TimelineItemBinding2
import app.decorations.GridLayoutSpec
import diff.TimelineDiffCallback
import image.OnListChangeListener
import app.membership.TextListener
import share.OnClickShareItemListener
import styling.createResources
import app.data.TranslationsRepository
import app.timeline.TimelineRowHolder as BaseViewHolder
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.paging.AsyncPagedListDiffer
import androidx.paging.PagedList
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import io.noties.markwon.Markwon

/**
 * Adapter for the timeline list. When hasCreateBar is true a create bar is placed
 * before the data items, so adapter positions and data indices differ by one.
 */
class TimelineAdapter(
    val imageLoader: ImageLoader,
    val coilImageLoader: coil.ImageLoader,
    val imageUrlFormatter: UrlResolver,
    val sharedPrefsStorage: SharedPrefsStorage,
    val featureManager: FeatureFlags,
    val translationsRepository: TranslationsRepository,
    val markwon: Markwon,
    val lifecycleOwner: LifecycleOwner,
    val user : LiveData<app.chat.model.Contact?>,
    val onClickTimelineItem: TimelineItemClickListener,
    val onClickTimelineCreateItem: CreateTimelineItemCallback,
    val onClickMarkAsReadHeader: OnMarkAsReadHeaderClickListener,
    val linkMessageClickedHandler: TextListener,
    val onClickPhotoGallery: OnListChangeListener,
    val openImageHandler: ResultListener,
    val onLikeTimelineItem: OnLikeTimelineItem,
    val onClickOpenFilePicker: FilePickerCallback,
    val onClickOpenImagePicker: ImagePickerCallback,
    val onClickTimelineItemAuthor: AuthorClickListener,
    val onClickShareItem: OnClickShareItemListener,
    val onClickSubscription: OnClickSubscription,
    val spacingItemDecoration: GridLayoutSpec,
    val timelinePermissions: TimelinePermissions,
    val moreOptionsCallback: MoreOptionsCallback,
    val onClickBookmarkItem: OnClickBookmarkItem,
    val onClickTranslate: TranslateClickListener
) : ClickLockViewHolder<TimelineUIListItem, BaseViewHolder>(DIFF_CALLBACK,lifecycleOwner) {

    companion object {
        /**
         * One diff callback instance serves both the superclass constructor and the itemProvider
         * config, so both compare items by the same rules.
         */
        val DIFF_CALLBACK = TimelineDiffCallback()
    }

    /**
     * Relays insert, remove, move and change events to this adapter's notify methods at the
     * positions given, with no shift for the create bar.
     */
    val pagingHelper = AdapterListUpdateCallback(this)

    /** Whether the screen lets the create bar lead the list (it does unless hidden). */
    private var showCreateBar = true

    /** The create bar leads the list: the user may post here and the screen shows it. */
    val hasCreateBar: Boolean
        get() = timelinePermissions.canCreate && showCreateBar

    /** Shows or hides the create bar at the top of the list. */
    /**
     * A default post's layout with its resources; the nested attachment list gets its layout
     * manager, spacing and adapter here, once per holder, not on every bind.
     */
    private fun inflateDefault(parent: ViewGroup) = TimelineDefaultBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
    ).apply {
        setResources(createResources(parent))
        content.attachmentList.apply {
            layoutManager = NonScrollingLinearLayoutManager(root.context)
            addItemDecoration(spacingItemDecoration)
            adapter = TimelineDetailAdapter(
                imageLoader,
                linkMessageClickedHandler
            )
        }
    }

    /**
     * Returns early when nothing changes. Otherwise every data row moves by one position, so the
     * whole list is invalidated rather than a single insert or remove. Example: with 10 items and
     * posting allowed, showing the bar turns 10 rows into 11, and the item that was at position 0
     * moves to 1.
     */
    fun setShowHeader(show: Boolean) {
        if (showCreateBar == show) return
        showCreateBar = show
        notifyDataSetChanged()
    }

    /**
     * Holds the paged list and diffs new submissions off the main thread. Its update events go
     * through OffsetListUpdateCallback rather than straight to the adapter, and its indices are
     * data indices, not adapter positions.
     */
    val itemProvider = AsyncPagedListDiffer(
        OffsetListUpdateCallback(this), AsyncDifferConfig.Builder(DIFF_CALLBACK).build()
    )

    public override fun getItem(position: Int): TimelineUIListItem? {
        // The create bar takes position 0 when the user may create items.
        val index = position - if (hasCreateBar) 1 else 0
        // Out-of-range indices give null instead of throwing. Example: with the bar shown and 5
        // items, position 0 gives index -1 and position 6 gives index 5, and both return null;
        // position 1 gives data index 0. The differ itself can also return null for a placeholder
        // that has not loaded yet.
        return if (index < 0 || index >= itemProvider.itemCount) null else itemProvider.getItem(index)
    }

    override fun getItemCount(): Int {
        // Example: 20 items plus the bar give 21 rows; without the bar, 20.
        return itemProvider.itemCount + if (hasCreateBar) 1 else 0
    }

    override fun getItemId(position: Int): Long {
        val id: Long
        // The bar gets the fixed id -1. Every other row's id is the hash code of its item's
        // mentions, widened to Long, or 0 when the item or its mentions are null.
        if (position == 0 && hasCreateBar) {
            id = -1L
        } else {
            id = (getItem(position)?.mentions?.hashCode() ?: 0).toLong()
        }
        return id
    }

    override fun getItemViewType(position: Int): Int {
        if (position == 0 && hasCreateBar) {
            return TimelineItemType.CREATE_ITEM.value
        }

        val timelineItem = getItem(position)?.timelineItem
        // POST and PRAISE items that carry a relevantShareResponse use the shared-post layout.
        // This check runs before the praise check, so a shared praise is shown as a shared post;
        // unshared ones keep their own type.
        return if (timelineItem?.itemType == TimelineItemType.POST || timelineItem?.itemType == TimelineItemType.PRAISE
        ) {
            if (timelineItem?.relevantShareResponse != null) {
                TimelineItemType.SHARED_POST.value
            } else {
                if (timelineItem?.itemType == TimelineItemType.PRAISE) {
                    TimelineItemType.PRAISE.value
                } else {
                    TimelineItemType.POST.value
                }
            }
        } else {
            // Any other type uses its own value. A missing item, such as a placeholder or an index
            // past the end, falls back to the plain post layout so a holder can still be created.
            getItem(position)?.timelineItem?.itemType?.value ?: TimelineItemType.POST.value
        }
    }

    /**
     * The create bar needs no item, so its holder only sets up its buttons. Timeline holders
     * receive the item at this position, which may be null. Holders of neither kind are not bound
     * here.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (holder) {
            is TimelineCreateBarHolder -> {
                holder.setupButtons()
            }
            is TimelineViewHolder -> {
                holder.bind(getItem(position))
            }

        }
    }

    /**
     * Builds one holder per layout key from getItemViewType. Where a click handler is registered,
     * it reads holder.adapterPosition at click time rather than at creation, because a holder is
     * reused for other rows. If the holder is detached, the position is -1, which getItem turns
     * into index -1 or -2 and so returns null; the callback then receives a null item.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            TimelineItemType.CREATE_ITEM.value -> {
                val binding = CreateBarBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                binding.setResources(createResources(parent))
                TimelineCreateBarHolder(
                    binding,
                    imageLoader,
                    user,
                    onClickOpenFilePicker,
                    onClickTimelineCreateItem,
                    onClickOpenImagePicker,
                    translationsRepository,
                    featureManager
                ).also { holder ->
                    holder.bindResumeClick {
                    }
                }
            }

            // POST and PRAISE share the default layout, and the final argument is true only for
            // the PRAISE key.
            TimelineItemType.POST.value, TimelineItemType.PRAISE.value -> {
                val binding = inflateDefault(parent)
                PostTimelineItemViewHolder(
                    binding,
                    imageLoader,
                    featureManager,
                    sharedPrefsStorage,
                    onClickMarkAsReadHeader,
                    linkMessageClickedHandler,
                    onClickPhotoGallery,
                    onClickTimelineItemAuthor,
                    markwon,
                    onLikeTimelineItem,
                    onClickSubscription,
                    moreOptionsCallback,
                    timelinePermissions,
                    translationsRepository,
                    onClickBookmarkItem,
                    onClickTranslate,
                    onClickShareItem,
                    imageUrlFormatter,
                    coilImageLoader,
                    onClickTimelineItem = onClickTimelineItem,
                    viewType == TimelineItemType.PRAISE.value
                ).also { holder ->
                    holder.bindResumeClick {
                        onClickTimelineItem.onClickTimelineItem(getItem(holder.adapterPosition)?.timelineItem,holder.rootView)
                    }
                }
            }

            // No row click is registered for this holder here.
            TimelineItemType.INSIGHTS_SURVEY.value -> {
                PermissionsViewHolder(
                    PermissionsBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    imageLoader,
                    onClickMarkAsReadHeader,
                    linkMessageClickedHandler,
                    onClickTimelineItemAuthor,
                    onClickShareItem,
                    onLikeTimelineItem,
                    onClickSubscription,
                    moreOptionsCallback,
                    timelinePermissions,
                    translationsRepository,
                    onClickBookmarkItem,
                    sharedPrefsStorage,
                    featureManager
                )
            }

            TimelineItemType.SHARED_POST.value -> {
                val binding = SharedPostBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // The shared post's nested previews list gets its own detail adapter, a
                // non-scrolling layout manager and the shared spacing decoration once, at
                // creation, so binds only have to supply data.
                val detailAdapter = TimelineDetailAdapter(
                    imageLoader,
                    linkMessageClickedHandler
                )
                binding.sharedContent.originalPost.previews.apply {
                    layoutManager = NonScrollingLinearLayoutManager(
                        parent.context
                    )
                    addItemDecoration(spacingItemDecoration)
                    adapter = detailAdapter
                }

                SharedPostViewHolder(
                    binding,
                    imageLoader,
                    featureManager,
                    sharedPrefsStorage,
                    onClickMarkAsReadHeader,
                    linkMessageClickedHandler,
                    onClickPhotoGallery,
                    onClickTimelineItemAuthor,
                    onClickShareItem,
                    onClickSubscription,
                    markwon,
                    onLikeTimelineItem,
                    moreOptionsCallback,
                    timelinePermissions,
                    onClickBookmarkItem,
                    translationsRepository,
                    onClickTranslate,
                    imageUrlFormatter,
                    coilImageLoader,
                    onClickTimelineItem = onClickTimelineItem,
                ).also { holder ->
                    holder.bindResumeClick {
                        onClickTimelineItem.onClickTimelineItem(getItem(holder.adapterPosition)?.timelineItem,holder.rootView)
                    }
                }
            }

            TimelineItemType.WIKI.value -> {
                ArticleTimelineItemViewHolder(
                    ArticleItemBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    ),
                    imageLoader,
                    featureManager,
                    sharedPrefsStorage,
                    onClickMarkAsReadHeader,
                    linkMessageClickedHandler,
                    onClickTimelineItemAuthor,
                    onClickShareItem,
                    onClickTimelineItem,
                    onClickSubscription,
                    markwon, onLikeTimelineItem,
                    moreOptionsCallback,
                    timelinePermissions,
                    onClickBookmarkItem
                ).also { holder ->
                    holder.bindResumeClick {
                        onClickTimelineItem.onClickTimelineItem(getItem(holder.adapterPosition)?.timelineItem,holder.rootView)
                    }
                }
            }


            // No row click is registered here; the holder receives onClickTimelineItem directly
            // instead.
            TimelineItemType.EVENT.value -> {
                EventTimelineItemViewHolder(
                    EventItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    imageLoader,
                    featureManager,
                    sharedPrefsStorage,
                    onClickMarkAsReadHeader,
                    linkMessageClickedHandler,
                    markwon,
                    onLikeTimelineItem,
                    onClickTimelineItem,
                    onClickTimelineItemAuthor,
                    onClickShareItem,
                    onClickSubscription,
                    moreOptionsCallback,
                    timelinePermissions,
                    onClickBookmarkItem
                )
            }

            // PAGE and COMMUNITY rows share one layout and one holder class.
            TimelineItemType.PAGE.value, TimelineItemType.COMMUNITY.value -> {
                PageTimelineItemViewHolder(
                    TimelineItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    imageLoader,
                    featureManager,
                    sharedPrefsStorage,
                    onClickMarkAsReadHeader,
                    linkMessageClickedHandler,
                    onClickTimelineItemAuthor,
                    onClickShareItem,
                    markwon,
                    onLikeTimelineItem,
                    onClickTimelineItem,
                    onClickSubscription,
                    moreOptionsCallback,
                    timelinePermissions, onClickBookmarkItem
                ).also { holder ->
                    holder.bindResumeClick {
                        onClickTimelineItem.onClickTimelineItem(getItem(holder.adapterPosition)?.timelineItem,holder.rootView)
                    }
                }
            }

            TimelineItemType.BLOG.value -> {
                // This uses the same holder and generated binding class as WIKI. Unlike the other
                // rows, the click goes straight onto rootView with setOnClickListener instead of
                // bindResumeClick, and the clicked view itself is passed on.
                ArticleTimelineItemViewHolder(
                    BlogItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    imageLoader,
                    featureManager,
                    sharedPrefsStorage,
                    onClickMarkAsReadHeader,
                    linkMessageClickedHandler,
                    onClickTimelineItemAuthor,
                    onClickShareItem,
                    onClickTimelineItem,
                    onClickSubscription,
                    markwon,
                    onLikeTimelineItem,
                    moreOptionsCallback,
                    timelinePermissions,
                    onClickBookmarkItem
                ).apply {
                    rootView.setOnClickListener {
                        onClickTimelineItem.onClickTimelineItem(getItem(adapterPosition)?.timelineItem,it)
                    }
                }
            }


            // Story posts get openImageHandler, which no other holder built here receives.
            TimelineItemType.STORY_POST.value -> {
                StoryTimelineItemViewHolder(
                    TimelineItemBinding2.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    ),
                    openImageHandler,
                    moreOptionsCallback,
                    onClickTimelineItemAuthor,
                    onClickTimelineItem,
                    onClickTranslate,
                    onClickShareItem,
                    onLikeTimelineItem,
                    onClickSubscription,
                    timelinePermissions,
                    sharedPrefsStorage,
                    linkMessageClickedHandler,
                    imageUrlFormatter,
                    imageLoader,
                    coilImageLoader,
                    onClickBookmarkItem,
                    translationsRepository,
                    onClickPhotoGallery, featureManager
                ).also { holder ->
                    holder.bindResumeClick {
                        onClickTimelineItem.onClickTimelineItem(getItem(holder.adapterPosition)?.timelineItem,holder.rootView)
                    }
                }
            }

            else -> {
                // Unrecognized keys, including any type not listed above, render as a plain,
                // non-praise post.
                val binding = inflateDefault(parent)
                PostTimelineItemViewHolder(
                    binding,
                    imageLoader,
                    featureManager,
                    sharedPrefsStorage,
                    onClickMarkAsReadHeader,
                    linkMessageClickedHandler,
                    onClickPhotoGallery,
                    onClickTimelineItemAuthor,
                    markwon,
                    onLikeTimelineItem,
                    onClickSubscription,
                    moreOptionsCallback,
                    timelinePermissions,
                    translationsRepository,
                    onClickBookmarkItem,
                    onClickTranslate,
                    onClickShareItem,
                    imageUrlFormatter,
                    coilImageLoader,
                    onClickTimelineItem = onClickTimelineItem,
                    false
                ).also { holder ->
                    holder.bindResumeClick {
                        onClickTimelineItem.onClickTimelineItem(getItem(holder.adapterPosition)?.timelineItem,holder.rootView)
                    }
                }
            }
        }
    }

    /**
     * When a recycled row's root is a ComposeView, its composition is disposed so the composed
     * content is released before the view waits in the pool. Other roots need no cleanup here.
     */
    override fun onViewRecycled(holder: BaseViewHolder) {
        val view = holder.rootView
        if (view is ComposeView) {
            view.disposeComposition()
        }

    }

    override fun submitList(pagedList: PagedList<TimelineUIListItem>?) {
        // The differ compares the new list with the current one in the background and reports
        // changes through OffsetListUpdateCallback. The commit callback is null, so nothing runs
        // after the swap.
        itemProvider.submitList(pagedList, null)
    }

}
