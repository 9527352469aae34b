/*
 * Shows a paged timeline in a RecyclerView and sends each user action from rows, the create bar
 * and the more-options menu either to the view model or to a navigator screen. onViewCreated hooks
 * the view model's LiveData to the views, attaches the adapter, layout manager and decoration, and
 * posts delayed seen checks while the list scrolls. The lifecycle callbacks drive reloads:
 * onCreate loads only on a fresh start, onStart restarts live updates, onResume may reload a stale
 * personal timeline and schedules a refresh, and onPause sends analytics. Click handlers pick a
 * destination by item type and fall back to a snackbar error state when navigation throws.
 */
package timeline

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.MenuHost
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.messenger.android.feature.home.timeline.TimelineViewModel
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import com.google.android.material.snackbar.Snackbar
import app.chat.model.NewsEntity
import app.chat.model.Sender
import app.chat.model.TimelineItem
import com.quaranix.messenger.android.io.persistence.data.ImageSource
import app.prefs.NewsItem
import app.prefs.TimelineUIListItem
import app.blog.FeedType
import app.blog.ResultListener
import helpers.copyToClipboard
import helpers.showAnimated
import app.timeline.AuthorClickListener
import app.timeline.OnClickBookmarkItem
import app.timeline.OnLikeTimelineItem
import app.timeline.CreateTimelineItemCallback
import app.timeline.FilePickerCallback
import app.timeline.ImagePickerCallback
import app.timeline.OnClickSubscription
import app.timeline.MoreOptionsCallback
import app.timeline.OnMarkAsReadHeaderClickListener
import app.timeline.TimelineAdapter
import app.timeline.TimelineViewFactory
import app.timeline.TimelineCreateType
import app.timeline.TimelineItemClickListener
import app.timeline.TranslateClickListener
import app.timeline.LifecycleStartedCollector
import app.timeline.VisibleItemChecker
import app.membership.TextListener
import image.OnListChangeListener
import app.moreoptions.MoreOption
import app.home.HomeMarker
import app.dashboard.jobs.InjectableFragment
import app.di.RepositoryFactory as FeedAdapterFactory
import app.repository.TimelineRepository
import app.base2.FeatureFlags
import app.sync.MimeTypeResolver as MimeTypeGuesser
import app.sync.InvalidationTracker
import app.decorations.GridLayoutSpec as LinearSpacingItemDecoration
import com.quaranix.messenger.android.databinding.FragmentTimelineBinding2 as FragmentTimelineBinding
import app.views.bind.viewBinding as bindFragmentViewBinding
import share.OnClickShareItemListener
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The fragment implements every listener interface itself, so this one instance receives all row,
 * menu and create-bar callbacks. It is handed as `this` to the view factory, the seen checkers and
 * the collector.
 */
class TimelineFragment : InjectableFragment(R.layout.fragment_timeline, 1), TimelineItemClickListener,
    CreateTimelineItemCallback, OnMarkAsReadHeaderClickListener, TextListener,
    OnListChangeListener, OnLikeTimelineItem, FilePickerCallback,
    ImagePickerCallback, MoreOptionsCallback, AuthorClickListener, OnClickSubscription, ResultListener,
    OnClickBookmarkItem, TranslateClickListener, OnClickShareItemListener {

    @Inject
    lateinit var feedAdapterFactory: FeedAdapterFactory

    @Inject
    lateinit var timelineRepository: TimelineRepository

    @Inject
    lateinit var featureFlags: FeatureFlags

    /**
     * This flag lives on the fragment instance, not the view, so the delayed check at 116 runs
     * once for each fragment instance and not again after its view is recreated.
     */
    var wasRefreshed = false

    @Inject
    lateinit var mimeTypeGuesser: MimeTypeGuesser

    /**
     * Its invalidated LiveData triggers reloads, and its lastRefreshAt decides in onResume whether
     * the personal timeline is stale.
     */
    @Inject
    lateinit var invalidationTracker: InvalidationTracker

    /**
     * The binding is only valid between view creation and view destruction, so it must not be
     * touched from onCreate or from callbacks that run after the view is gone.
     */
    val binding by bindFragmentViewBinding(FragmentTimelineBinding::bind)
    val viewModel by viewModels<TimelineViewModel>()

    /**
     * This stays null unless the attaching context is a HomeMarker (see onAttach).
     */
    var hostListener: HomeMarker? = null

    /** The user's welcome text, as the view model's stateFlow gives it ([app.timeline.TimelineStateCollector]); the screen shows none. */
    var welcomeText: String? = null

    /**
     * Each list element becomes an image source through its toString as the download URL. The
     * position is passed on unchanged, so it must index into the list.
     */
    override fun onListChanged(
        position: Int,
        list: List<*>
    ) {
        navigator.openPhotoDetail(position, list.map { ImageSource(downloadUrl = it.toString()) })
    }

    /**
     * The factory result is cast to TimelineAdapter, so a different return type throws here on
     * first use. Being lazy and fragment-scoped, one adapter serves every view the fragment
     * creates.
     */
    private val timelineAdapter by lazy {
        TimelineViewFactory(this, 1).invoke() as TimelineAdapter
    }

    private val itemDecoration by lazy { LinearSpacingItemDecoration() }
    /**
     * This single manager outlives each view, and a LayoutManager can belong to only one
     * RecyclerView at a time. The observer at 129 therefore detaches it on view destruction so the
     * next view can attach it again.
     */
    val layoutManager by lazy { LinearLayoutManager(requireContext()) }
    /**
     * One shared Runnable instance lets removeCallbacks at 148 cancel the pending check before a
     * new one is posted.
     */
    private val seenCheck by lazy { VisibleItemChecker(this, 0) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Every new paged list goes to the adapter, and the view model then subscribes to updates
        // for that same list.
        viewModel.pagedList.observe(viewLifecycleOwner) { timelineAdapter.submitList(it); viewModel.subscribeToItemUpdates(it) }
        // Once, 300 ms after the first list with items (laid out by then), a refresh is scheduled.
        viewModel.pagedList.observe(viewLifecycleOwner) { if (it.size > 0 && !wasRefreshed) { wasRefreshed = true; Handler(Looper.getMainLooper()).postDelayed(VisibleItemChecker(this, 1), 300L) } }
        viewModel.isLoading.observe(viewLifecycleOwner) { binding.swipeRefreshLayout.isRefreshing = it }
        viewModel.emptyStateEvent.observe(viewLifecycleOwner) {
            binding.emptyStateView.visibility = if (it) View.VISIBLE else View.GONE
        }

        // Any invalidation reloads with false, like the onResume and scheduled reloads. Only
        // swipe-to-refresh (160) passes true.
        invalidationTracker.invalidated.observe(viewLifecycleOwner) {
            viewModel.loadTimeline(false)
        }

        with(binding.recyclerView) {
            setLayoutManager(this@TimelineFragment.layoutManager)
            val list = this
            viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) list.setLayoutManager(null)
            })
            addItemDecoration(itemDecoration)
            setAdapter(timelineAdapter)
            // The header is considered only when the stored initial view is "TIMELINE" and the
            // host is HomeActivity. It is shown only if the view model reports at least one item.
            if (sharedPrefsStorage.getInitialView() == "TIMELINE" &&
                activity is HomeActivity
            ) {
                // This coroutine is launched in the view's lifecycle scope, so it is cancelled if
                // the view is destroyed before getItemCount returns.
                viewLifecycleOwner.lifecycleScope.launch {
                    timelineAdapter.setShowHeader(viewModel.getItemCount() > 0)
                }
            }
        }
        // Each refresh event scrolls the list back to the top row.
        viewModel.refreshEvent.observe(viewLifecycleOwner) { binding.recyclerView.scrollToPosition(0) }
        // The collector runs in the view lifecycle scope; it is what fills welcomeText from the
        // view model's state.
        viewLifecycleOwner.lifecycleScope.launch { LifecycleStartedCollector(this@TimelineFragment).run() }

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Once the list rests for 300 ms, the rows in view are tracked as seen.
                recyclerView.removeCallbacks(seenCheck)
                recyclerView.postDelayed(seenCheck, 300L)
                // Home's bottom navigation slides up when scrolling toward the top (dy < 0) and
                // only while home is in news mode; other hosts (a community) have none.
                if ((activity as? HomeActivity)?.isNews != true) return
                (activity as HomeActivity).viewModel.slideUpBottomNav((dy < 0))
            }
        })

        binding.swipeRefreshLayout.setColorSchemeColors(
            ContextCompat.getColor(binding.swipeRefreshLayout.context, R.color.action_color)
        )
        binding.swipeRefreshLayout.setOnRefreshListener { viewModel.loadTimeline(true) }
    }


    /**
     * The MIME type is guessed from the download URL's path before the URL is opened.
     */
    override fun onResult(downloadUrl: String, fileName: String?) {
        navigator.openImageUrl(downloadUrl, mimeTypeGuesser.mimeTypeForPath(downloadUrl))
    }

    /**
     * Edit and share open the same editor for the item id and differ only by the flag passed.
     */
    override fun onEditRequested(moreOptionItem: MoreOption) {
        navigator.openTimelineItemEditor(moreOptionItem.id, isEdit = true)
    }

    override fun onShareRequested(moreOptionItem: MoreOption) {
        navigator.openTimelineItemEditor(moreOptionItem.id, isShare = true)
    }

    /**
     * The create-post flag gates both the timelineChanged observer, which redraws every row, and
     * the floating action button, which animates in over 200 ms. Analytics and the host refresh
     * run regardless of that flag.
     */
    override fun hideAppBarContent() {
        super.hideAppBarContent()
        if (viewModel.featureManager.isCreatePostEnabled()) {
            viewModel.timelineChanged.observe(this) {
                timelineAdapter.notifyDataSetChanged()
            }

            if (activity is HomeActivity) {
                (activity as HomeActivity).binding.floatActionButton.showAnimated(200L)
            }
        }

        viewModel.mixpanelManager.trackChangeState("Timeline")

        hostListener?.let {
            (it as HomeActivity).refreshIfFlagged()
        }
    }


    /**
     * The list scrolls to the top only when the adapter has at least one row.
     */
    override fun onInit() {
        if (timelineAdapter.itemCount > 0) {
            binding.recyclerView.scrollToPosition(0)
        }
    }

    /**
     * Only the create-screen result on a personal timeline is handled here. RESULT_OK refreshes
     * and hides the empty state at once rather than waiting for emptyStateEvent. Any other result
     * code for request 3 is ignored, while all other requests go to super.
     */
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 3 is the request code used when opening the create screen
        if (requestCode == 3 && viewModel.isPersonalTimeline()) {
            if (resultCode == Activity.RESULT_OK) {
                viewModel.refreshTimeline()
                binding.emptyStateView.setVisibility(View.GONE)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * POLL and KUDOS share one composer; GENERAL opens the post editor with null for its fourth
     * argument. The websocket is unsubscribed either way, and onResume later calls
     * subscribeToTimelineUpdates.
     */
    fun createNewItem(createType: TimelineCreateType) {
        when (createType) {
            TimelineCreateType.POLL,
            TimelineCreateType.KUDOS -> {
                navigator.openCreatePollOrKudos(
                    fragment = this,
                    senderId = viewModel.senderId,
                    senderName = viewModel.senderName,
                    feedType = viewModel.feedType,
                    createType = createType
                )
            }

            TimelineCreateType.GENERAL -> navigator.openCreateTimelineItem(
                this,
                viewModel.senderId,
                viewModel.senderName,
                null,
                viewModel.targetType
            )
        }
        viewModel.unsubscribeWebSocket()
    }

    override fun onStart() {
        super.onStart()
        if (viewModel.featureManager.isLiveUpdateEnabled()) {
            viewModel.restartTimeline()
        }
    }

    /**
     * A personal timeline reloads when its last refresh is over 60 s old and the first visible row
     * is below 2. For example, with a refresh 90 s ago at row 0 it reloads, but at row 5 it does
     * not. On an empty list, findFirstVisibleItemPosition returns -1, so it reloads too.
     */
    override fun onResume() {
        super.onResume()
        if (viewModel.isPersonalTimeline()) {
            val older = (System.currentTimeMillis() - invalidationTracker.lastRefreshAt) > 60_000
            if (older && layoutManager.findFirstVisibleItemPosition() < 2) viewModel.loadTimeline(false)
        }
        scheduleRefresh()
        viewModel.subscribeToTimelineUpdates()
    }

    override fun onPause() {
        super.onPause()
        viewModel.trackTimelineAnalytics()
    }

    /**
     * The refresh is skipped only when both live update and auto-refresh are off. Otherwise one
     * reload is posted on the main looper after 1000 ms.
     */
    fun scheduleRefresh() {
        if (!viewModel.featureManager.isLiveUpdateEnabled() &&
            !viewModel.featureManager.isAutoRefreshEnabled()
        ) {
            return
        }
        Handler(Looper.getMainLooper()).postDelayed({ viewModel.loadTimeline(false) }, 1000L)
    }

    override fun onDeleteRequested(moreOptionItem: MoreOption) {
        viewModel.deleteTimelineItem(moreOptionItem.id)
    }

    override fun onReportRequested(moreOptionItem: MoreOption) {
        navigator.openReportItem(moreOptionItem.id, reportUserOrPost = true)
    }

    /**
     * Old observers are removed first so repeated calls do not stack snackbars. LiveData replays
     * its latest value to the new observer, so a stored message shows at once.
     */
    fun showErrorState() {
        viewModel.noPermissionSubtitle.removeObservers(viewLifecycleOwner)
        viewModel.noPermissionSubtitle.observe(viewLifecycleOwner) { errorMessage ->
            Snackbar.make(binding.root, errorMessage, Snackbar.LENGTH_LONG).show()
        }
    }

    /**
     * Any exception from the branches below, including from navigation, ends in the error state
     * instead of propagating.
     */
    override fun onSenderSelected(sender: Sender) {
        try {
            when (viewModel.feedType) {
                FeedType.CHANNEL,
                FeedType.PAGE,
                FeedType.EVENT -> {
                    // For channel, page and event feeds, a sender matching the current sender, by
                    // either id or slug, does not navigate; it waits for the delete-post signal
                    // and then shows the error state.
                    if (sender.id == viewModel.senderId ||
                        sender.slug == viewModel.senderId) {
                        viewModel.onDeletePostListener.observe(viewLifecycleOwner) {
                            showErrorState()
                        }
                    } else {
                        navigator.openSenderTarget(sender)
                    }
                }

                else -> {
                    navigator.openSenderTarget(sender)
                }
            }
        } catch (e: Exception) {
            showErrorState()
        }
    }

    /**
     * Only STORY_POST items open the details screen in story mode.
     */
    fun openTimelineItem(timelineItem: TimelineUIListItem) {
        navigator.openTimelineDetails(
            timelineItem.timelineItem.id,
            isStory = timelineItem.timelineItem.itemType == TimelineItemType.STORY_POST
        )
    }

    /**
     * The item type picks the destination; unlisted types open the details screen, and a thrown
     * exception shows the error state.
     */
    fun handleItemClick(timelineItem: TimelineUIListItem) {
        val item = timelineItem.timelineItem

        try {
            when (item.itemType) {
                TimelineItemType.IMAGE -> navigator.openTimelineDetails(item.id)

                TimelineItemType.ARTICLEPROFILE -> {
                    // Nothing opens when the article params are missing, and missing ids inside
                    // the params become empty strings.
                    item.data?.article?.target?.params?.let { params ->
                        navigator.openWikiArticle(
                            false,
                            params.id ?: "",
                            params.senderId ?: "",
                            params.appId ?: "",
                            null
                        )
                    }
                }

                TimelineItemType.ARTICLE -> {
                    // The armed flag skips the value that LiveData can deliver at once to a new
                    // observer while the view is started. Only an emission after this registration
                    // opens the item, and the observer then removes itself so it fires once.
                    // Without a slug no permission update is requested.
                    viewModel.onUpdateDone.removeObservers(viewLifecycleOwner)
                    var armed = false
                    viewModel.onUpdateDone.observe(viewLifecycleOwner) { opened ->
                        if (armed) {
                            viewModel.onUpdateDone.removeObservers(viewLifecycleOwner)
                            openTimelineItem(timelineItem)
                        }
                    }
                    armed = true
                    item.data?.articlePage?.target?.params?.slug?.let { slug ->
                        viewModel.updateItemPermissions(slug, TimelineItemType.PAGE)
                    }
                }

                TimelineItemType.EVENT -> {
                    // The updateResult observer reloads only when the value is exactly true; a
                    // false or null result leaves the list as it is.
                    item.data?.sharedEvent?.slug?.let { viewModel.updateItemPermissions(it, TimelineItemType.EVENT) }
                    viewModel.updateResult.observe(viewLifecycleOwner) { shouldRefresh ->
                        if (shouldRefresh == true) {
                            viewModel.loadTimeline(false)
                        }
                    }
                }

                TimelineItemType.NEWS -> {
                    // Without article params, a NewsItem with an empty id is still opened.
                    var newsItem = NewsItem(NewsEntity(""))
                    item.data?.article?.target?.params?.let { params ->
                        newsItem = NewsItem(
                            NewsEntity(
                                params.id ?: "",
                                params.senderId,
                                params.appId,
                                teaserImageUrl = params.imageMedium
                            )
                        )
                    }
                    navigator.openBlogArticle(newsItem.news)
                }

                // A gallery with no page opens the page screen with an empty id.
                TimelineItemType.GALLERY -> navigator.openPage(item.data?.page?.id ?: "")
                else -> navigator.openTimelineDetails(item.id)
            }
        } catch (e: Exception) {
            showErrorState()
        }
    }

    /**
     * Liking syncs the item and also dismisses the share that placed it on this timeline.
     */
    override fun onLikeRequested(timelineItem: TimelineUIListItem) {
        viewModel.syncTimelineItem(timelineItem)
        viewModel.updateRelevantShare(timelineItem)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is HomeMarker) {
            hostListener = context
        }
    }

    /**
     * A non-null bundle means the fragment is being restored, so the initial load runs only on a
     * first creation. The activity is cast to MenuHost so its menu can be rebuilt.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        (activity as? HomeActivity)?.updateBottomNavVisibility()
        (requireActivity() as MenuHost).invalidateMenu()
        bundle ?: viewModel.loadTimeline(false)
    }

    override fun onCopyLinkRequested(moreOptionItem: MoreOption) {
        val url = "https://${viewModel.sharedPrefsStorage.getHost()}/timeline/item/${moreOptionItem.id}"
        copyToClipboard(requireContext(), url)
    }

    override fun onText(url: String) {
        // The URL opens with the current sender id and feed type as context.
        urlNavigator.openUrl(url, senderId = viewModel.senderId, feedType = viewModel.feedType)
    }

    override fun onPostOpened(postId: String) {
        viewModel.loadPost(postId)
    }

    /** The create bar: a kudos or a poll opens its composer, a post or media the post editor. */
    override fun invoke(openEditor: Boolean, isKudos: Boolean) {
        // Kudos takes priority over openEditor: (true, true) gives KUDOS, (true, false) gives
        // GENERAL and (false, false) gives POLL.
        createNewItem(if (isKudos) TimelineCreateType.KUDOS else if (openEditor) TimelineCreateType.GENERAL else TimelineCreateType.POLL)
    }

    /**
     * A null item is ignored; otherwise it is wrapped with a null second field and goes through
     * the type-based routing.
     */
    override fun onClickTimelineItem(item: TimelineItem?, view: View) {
        item ?: return
        handleItemClick(TimelineUIListItem(item, null))
    }

    /**
     * A plain row click with a view holder is treated as mark-as-read, which dismisses the row's
     * share.
     */
    override fun onClick(item: TimelineUIListItem, holder: RecyclerView.ViewHolder) {
        onMarkAsReadClicked(item)
    }

    /** Dismisses the share that put [item] on this timeline (the view model's updateRelevantShare). */
    override fun onMarkAsReadClicked(item: TimelineUIListItem) = viewModel.updateRelevantShare(item)

    /** Translates the row's item, or shows its original text again. */
    override fun onClick(item: TimelineItem?, holder: RecyclerView.ViewHolder) {
        item ?: return
        viewModel.toggleTranslation(item)
    }
}
