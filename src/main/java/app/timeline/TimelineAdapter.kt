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
import app.timeline.detail.TimelineDetailAdapter
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import com.quaranix.messenger.android.ui.recyclerview.NonScrollingLinearLayoutManager
import databinding.ArticleItemBinding
import databinding.BlogItemBinding
import databinding.CreateBarBinding
import databinding.EventItemBinding
import databinding.PermissionsBinding
import databinding.SharedPostBinding
import databinding.TimelineDefaultBinding
import databinding.TimelineItemBinding
import databinding.TimelineItemBinding2
import decoration.GridLayoutSpec
import diff.TimelineDiffCallback
import image.OnListChangeListener
import app.membership.TextListener
import share.OnClickShareItemListener
import styling.createResources
import translations.TranslationsRepository
import viewholder.BaseViewHolder

/**
 * Adapter for the timeline list. When timelinePermissions.canCreate is true a create bar is placed
 * before the data items, so adapter positions and data indices differ by one.
 */
class TimelineAdapter(
    val imageLoader: ImageLoader,
    val coilImageLoader: qa.i_2,
    val imageUrlFormatter: UrlResolver,
    val sharedPrefsStorage: SharedPrefsStorage,
    val featureManager: FeatureFlags,
    val translationsRepository: TranslationsRepository,
    val markwon: qo.b_2,
    val lifecycleOwner: LifecycleOwner,
    val user : androidx.lifecycle.o0_2,
    val onClickTimelineItem: TimelineItemClickListener,
    val onClickTimelineCreateItem: CreateTimelineItemCallback,
    val onClickMarkAsReadHeader: OnMarkAsReadHeaderClickListener,
    val linkMessageClickedHandler: TextListener,
    val onClickPhotoGallery: OnListChangeListener,
    val openImageHandler: ResultListener,
    val onLikeTimelineItem: ChannelSyncer,
    val onClickOpenFilePicker: FilePickerCallback,
    val onClickOpenImagePicker: ImagePickerCallback,
    val onClickTimelineItemAuthor: AuthorClickListener,
    val onClickShareItem: OnClickShareItemListener,
    val onClickSubscription: MessageRepository,
    val spacingItemDecoration: GridLayoutSpec,
    val timelinePermissions: TimelinePermissions,
    val moreOptionsCallback: MoreOptionsCallback,
    val onClickBookmarkItem: BookmarkClickListener2,
    val onClickTranslate: TranslateClickListener
) : ClickLockViewHolder(DIFF_CALLBACK,lifecycleOwner) {

    /**
     * One diff callback instance is shared by the base class and by the item provider set up
     * below.
     */
    companion object {
        val DIFF_CALLBACK = TimelineDiffCallback()
    }

    val pagingHelper = c9.c_2(this)

    /**
     * Data items are reached only through itemProvider. OffsetListUpdateCallback reports changes
     * back to this adapter, because every data index here is shifted when the create bar occupies
     * position 0.
     */
    val itemProvider = x8.k_2(
        OffsetListUpdateCallback(this), c9.d_2(DIFF_CALLBACK).a()
    )

    /**
     * Returns null when the position maps to no data item, such as position 0 when the create bar
     * is shown.
     */
    fun getItem(position: Int): TimelineUIListItem? {
        // The create bar takes position 0 when the user may create items.
        val index = position - if (timelinePermissions.canCreate) 1 else 0
        // With the create bar shown, position 3 reads data index 2. Without it, position 3 reads
        // index 3.
        return itemProvider.b(index)
    }

    /**
     * The count includes the create bar, so five data items with canCreate set give six rows.
     */
    override fun getItemCount(): Int {
        return itemProvider.c() + if (timelinePermissions.canCreate) 1 else 0
    }

    /**
     * The create bar always gets -1. Other rows hash the item's mentions, so two items with equal
     * mentions, or with none, share an id. An item with null mentions falls back to 0.
     */
    override fun getItemId(position: Int): Long {
        val id: Long
        if (position == 0 && timelinePermissions.canCreate) {
            id = -1L
        } else {
            // Changing this changes the ids that RecyclerView sees, so any id-based animation or
            // state restore keyed on them will move with it.
            id = (getItem(position)?.timelineItem?.mentions?.hashCode() ?: 0).toLong()
        }
        return id
    }

    /**
     * Position 0 is the create bar only while canCreate holds; otherwise it is an ordinary data
     * row.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0 && timelinePermissions.canCreate) {
            return TimelineItemType.CREATE_ITEM.value
        }

        val timelineItem = getItem(position)?.timelineItem
        // POST and PRAISE items that carry a sharedPost are shown as SHARED_POST, so a shared
        // praise loses its praise layout.
        return if (timelineItem?.type == TimelineItemType.POST || timelineItem?.type == TimelineItemType.PRAISE
        ) {
            if (timelineItem?.sharedPost != null) {
                TimelineItemType.SHARED_POST.value
            } else {
                if (timelineItem?.type == TimelineItemType.PRAISE) {
                    TimelineItemType.PRAISE.value
                } else {
                    TimelineItemType.POST.value
                }
            }
        } else {
            // A missing item or missing type falls back to the POST layout.
            getItem(position)?.timelineItem?.type?.value ?: TimelineItemType.POST.value
        }
    }

    /**
     * The create bar binds no data. Every other holder gets the item at its position, which may be
     * null.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (holder) {
            is TimelineCreateBarHolder -> {
                holder.setupButtons()
            }
            else -> {
                holder.bind(getItem(position))
            }

        }
    }

    /**
     * Each view type built here must match a value returned by getItemViewType. Types with no case
     * fall through to the default post holder.
     */
    override fun onCreateViewHolder(parent: RecyclerView, viewType: Int): BaseViewHolder {
        return when (viewType) {
            TimelineItemType.CREATE_ITEM.value -> {
                val binding = CreateBarBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                // Resources are set before the holder is built, so they are in place when the
                // holder first reads the binding.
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
                    bindResumeClick(holder) {
                    }
                }
            }

            // POST and PRAISE share one layout. The final constructor argument tells the holder
            // whether it shows a praise.
            TimelineItemType.POST.value, TimelineItemType.PRAISE.value -> {
                val binding = TimelineDefaultBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ).apply { setResources(createResources(parent)) }
                // The nested attachment list gets its layout manager, spacing and adapter here,
                // once per holder, not on every bind.
                binding.attachments.recyclerView.apply {
                    layoutManager = NonScrollingLinearLayoutManager(binding.root.context)
                    addItemDecoration(spacingItemDecoration)
                    adapter = TimelineDetailAdapter(
                        imageLoader,
                        linkMessageClickedHandler
                    )
                }
                TimelineItemViewHolder3(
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
                    bindResumeClick(holder) {
                        // The position is read when the click happens, not when the holder is
                        // created, because recycling moves holders between rows. During a layout
                        // change it can be NO_POSITION, which makes getItem return null.
                        onClickTimelineItem.onClickTimelineItem(getItem(holder.adapterPosition)?.timelineItem,holder.rootView)
                    }
                }
            }

            // This holder gets no resume-click wiring, unlike most of the other types.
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

            // The shared post's inner content carries its own attachment list, configured the same
            // way as in the post layout.
            TimelineItemType.SHARED_POST.value -> {
                val binding = SharedPostBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                val detailAdapter = TimelineDetailAdapter(
                    imageLoader,
                    linkMessageClickedHandler
                )
                binding.sharedPostContent.attachments.recyclerView.apply {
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
                    bindResumeClick(holder) {
                        onClickTimelineItem.onClickTimelineItem(getItem(holder.adapterPosition)?.timelineItem,holder.rootView)
                    }
                }
            }

            // Article items get the same root click wiring as posts.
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
                    bindResumeClick(holder) {
                        onClickTimelineItem.onClickTimelineItem(getItem(holder.adapterPosition)?.timelineItem,holder.rootView)
                    }
                }
            }


            // Event items get no resume-click wiring here. The listener is passed to the holder
            // instead.
            TimelineItemType.EVENT.value -> {
                TimelineItemViewHolder(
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

            // PAGE and COMMUNITY share one holder and layout.
            TimelineItemType.PAGE.value, TimelineItemType.COMMUNITY.value -> {
                TimelineItemViewHolder4(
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
                    bindResumeClick(holder) {
                        onClickTimelineItem.onClickTimelineItem(getItem(holder.adapterPosition)?.timelineItem,holder.rootView)
                    }
                }
            }

            // Blog rows set a plain click listener on the root view rather than using
            // bindResumeClick. The clicked view is passed on, not holder.rootView.
            TimelineItemType.BLOG.value -> {
                TimelineItemViewHolder2(
                    BlogItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    imageLoader,
                    featureManager,
                    sharedPrefsStorage,
                    onClickMarkAsReadHeader,
                    linkMessageClickedHandler,
                    onClickTimelineItemAuthor,
                    onClickShareItem,
                    onClickSubscription,
                    markwon,
                    onLikeTimelineItem,
                    moreOptionsCallback,
                    timelinePermissions,
                    onClickBookmarkItem,
                    lifecycleOwner
                ).apply {
                    rootView.setOnClickListener {
                        onClickTimelineItem.onClickTimelineItem(getItem(adapterPosition)?.timelineItem,it)
                    }
                }
            }


            // Story posts get their own layout and image-open handler.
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
                    bindResumeClick(holder) {
                        onClickTimelineItem.onClickTimelineItem(getItem(holder.adapterPosition)?.timelineItem,holder.rootView)
                    }
                }
            }

            else -> {
                // Unknown view types render as a non-praise default post.
                TimelineItemViewHolder3(
                    TimelineDefaultBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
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
                    bindResumeClick(holder) {
                        onClickTimelineItem.onClickTimelineItem(getItem(holder.adapterPosition)?.timelineItem,holder.rootView)
                    }
                }
            }
        }
    }

    /**
     * A ComposeView holder gives up its composition when it is recycled, so it does not keep
     * running while the view sits in the pool.
     */
    override fun onViewRecycled(holder: BaseViewHolder) {
        val view = holder.rootView
        if (view is ComposeView) {
            view.disposeComposition()
        }

    }

    /**
     * Passes the new list to itemProvider with a null completion argument. Updates reach the
     * adapter through the offset callback.
     */
    override fun onAttachedToList(itemList: x8.t4_2) {
        itemProvider.f(itemList, null)
    }

}
