/*
 * Shows one timeline item in detail: a details fragment picked by item type sits above a
 * bottom-sheet comments fragment, whose social bar holds likes, comments, share, follow and
 * bookmark. onCreate wires the view model's LiveData to that bar and to the loading indicator,
 * then starts loading. Each entry the view model emits goes through renderState, which sizes and
 * fills the sheet and swaps in the details fragment. The comments fragment at
 * R.id.commentsFragment is looked up anew in onPostCreate, renderState, onBackPressed and
 * onCreate, and most of those lookups cast it as non-null, so it must exist whenever they run.
 * onResume starts a coroutine job kept in viewTracking, and onPause cancels it.
 */
package com.quaranix.messenger.android.feature.home.timeline.details

import com.quaranix.messenger.android.views.SocialComponents2
import com.quaranix.messenger.android.views.SocialComponents2.Companion.updateSheetHeight
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.fragment.app.commit
import app.inject.InjectableActivity
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.quaranix.messenger.android.databinding.ActivityTimelineDetailsBinding
import com.quaranix.messenger.android.databinding.ViewDetailScreenToolbarBinding
import app.views.bind.viewBinding
import app.timeline.AuthorClickListener
import app.timeline.OnMarkAsReadHeaderClickListener
import app.timeline.detail.PeriodicRefreshSuspend
import app.timeline.detail.RefreshTimelineSuspend
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.membership.TextListener
import app.chat.model.Sender
import app.chat.model.TimelineEntry
import app.chat.model.TimelineItem
import app.timeline.detail.OnClickDetailsTimelineItem
import android.view.View
import com.google.android.material.snackbar.Snackbar
import fileDetails.FileDetailsSheetCallback
import app.prefs.TimelineUIListItem
import app.timeline.detail.CommunityDetailsFragment
import app.timeline.detail.EventDetailsFragment
import timelinedetails.ItemClickListener
import app.timeline.detail.TimelineDetailFragment
import app.timeline.detail.TimelineDetailsFragment
import app.timeline.detail.TimelineSharedPostFragment
import app.timeline.detail.TimelineSharedWikiFragment
import app.timeline.detail.TimelineViewItem
import app.analytics.dpToPx
import java.util.Calendar

/**
 * Acts as the listener for text links, header taps, list item clicks, author taps and detail item
 * clicks; each callback forwards to the view model or a navigator.
 */
class TimelineDetailsActivity : InjectableActivity(R.layout.activity_timeline_details, 23), TextListener,
    OnMarkAsReadHeaderClickListener, ItemClickListener, AuthorClickListener, OnClickDetailsTimelineItem {

    /**
     * The last entry renderState received; the end of renderState reads permissions and counts
     * from it.
     */
    var timelineDetails: TimelineEntry? = null

    private val viewModel: TimelineDetailsViewModel by viewModels()
    val binding by viewBinding(ActivityTimelineDetailsBinding::bind)
    private val toolbarBinding by viewBinding(ViewDetailScreenToolbarBinding::bind)

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // onPostCreate runs after onCreate, so the fragment inflated from the layout can be found
        // here.
        val comments = supportFragmentManager.findFragmentById(R.id.commentsFragment) as CommentsFragment
        // The handler's count replaces the comment count, and the current like count is kept, 0
        // while none is loaded.
        comments.uploadHandler = { count -> comments.binding.socialComponents.showCounts(viewModel.likesCountLiveData.value?.count ?: 0, count) }
    }

    fun renderState(viewItem: TimelineViewItem) {
        // A view item without an entry leaves the screen unchanged.
        viewItem.entry?.let { entry ->
            timelineDetails = entry
            val item = entry.item

            // With a comms post, sheet sizing and social state are skipped here, and the bar is
            // hidden further down.
            if (!viewModel.hasCommsPost) {

                val canComment = item.permissions?.comment == true
                val canLike = item.permissions?.like == true

                val subscribed = item.subscribedForNotifications
                val hidden = item.reportThresholdExceeded == true

                val likes: Int = item.likeCountResponse?.count ?: 0
                val comments = item.commentCount ?: 0

                // Full height for commenting, collapsed when nothing can be done, otherwise a small bar
                binding.fragmentContainer.layoutParams.height = when {
                    canComment -> ViewGroup.LayoutParams.MATCH_PARENT
                    // Example: no comment right, no like right and following not allowed gives
                    // height 0; the same item with following allowed falls to the else branch and
                    // gets the value dpToPx returns for 88.
                    !canComment && !canLike && !featureManager.canFollow() -> 0
                    else -> binding.fragmentContainer.dpToPx(88)
                }

                // A null reportThresholdExceeded counts as not exceeded, so the sheet stays
                // visible.
                binding.fragmentContainer.isVisible = !hidden

                val commentsFragment =
                    supportFragmentManager.findFragmentById(R.id.commentsFragment) as CommentsFragment?

                commentsFragment?.let {
                    it.setCommentable(item)
                    val socialComponents = it.binding.socialComponents
                    // The bell shows whether the user follows the item; it is hidden when the
                    // tenant does not allow following, the bookmark when it does not allow
                    // bookmarks.
                    socialComponents.subscribingSuppressed = !it.featureManager.canFollow()
                    socialComponents.setSubscribedState(subscribed)
                    socialComponents.binding.bookmarkButton.isVisible = it.featureManager.canBookmark()
                    // The icon mirrors the item's savedBookmark flag from the server.
                    socialComponents.binding.bookmarkButton.setImageResource(
                        if (item.savedBookmark) R.drawable.ic_bookmark_filled else R.drawable.ic_bookmark_outlined
                    )
                    // Missing counts show as 0.
                    socialComponents.showCounts(likes, comments)
                }
            }

            // Example: a POST with a relevantShareResponse gets TimelineSharedPostFragment, and
            // the same POST without one gets TimelineDetailsFragment; any type not listed also
            // gets TimelineSharedPostFragment.
            val fragment = when (item.itemType) {
                TimelineItemType.POST, TimelineItemType.PRAISE -> {
                    item.relevantShareResponse?.let {
                        TimelineSharedPostFragment()
                    } ?: TimelineDetailsFragment()
                }
                TimelineItemType.STORY_POST -> TimelineDetailFragment()
                TimelineItemType.EVENT -> EventDetailsFragment()
                TimelineItemType.COMMUNITY, TimelineItemType.PAGE -> CommunityDetailsFragment()
                TimelineItemType.WIKI -> TimelineSharedWikiFragment()
                else -> TimelineSharedPostFragment()
            }


            // A new fragment instance replaces the old one on every emission, so the details view
            // is rebuilt each time the entry changes.
            supportFragmentManager.commit { replace(R.id.detailsFragmentContainer, fragment) }

            if (viewModel.isStory) {
                val comments = supportFragmentManager.findFragmentById(R.id.commentsFragment) as CommentsFragment
                comments.binding.socialComponents.shareAllowed = false
            }

            if(viewModel.hasCommsPost) {
                val comments = supportFragmentManager.findFragmentById(R.id.commentsFragment) as CommentsFragment
                comments.binding.socialComponents.isVisible = false
            }

            // Runs for every entry, comms posts included.
            viewModel.loadTotalElements(item)

            val commentsFragment =
                supportFragmentManager.findFragmentById(R.id.commentsFragment) as CommentsFragment
            val socialComponents = commentsFragment.binding.socialComponents

            // These read the entry's own permissions, not item.permissions as above, and run for
            // comms posts too.
            socialComponents.likesAllowed = timelineDetails?.permissions?.like == true
            socialComponents.commentsAllowed = timelineDetails?.permissions?.comment == true
            socialComponents.shareAllowed = commentsFragment.sharedPrefsStorage.isSharingEnabled && !viewModel.isStory
            // Overwrites the counts set above with the same item fields, again defaulting to 0.
            socialComponents.showCounts(
                timelineDetails?.item?.likeCountResponse?.count ?: 0,
                timelineDetails?.item?.commentCount ?: 0,
            )
        }
    }

    /**
     * Each supported type pairs with its own LiveData: COMMUNITY with likesList, PAGE with
     * commentsList, EVENT with reactionsList. Every emission is passed to setTarget with this
     * item. Each call adds another observer. A missing slug means nothing is loaded, and other
     * types do nothing.
     */
    fun loadTimelineTarget(timelineItem: TimelineItem) {
        try {
            when (timelineItem.itemType) {
                TimelineItemType.COMMUNITY -> {
                    viewModel.likesList.observe(this) { target ->
                        viewModel.setTarget(timelineItem, target)
                    }
                    timelineItem.data?.communityPage?.target?.params?.slug?.let {
                        viewModel.loadItemBySlug(
                            it,
                            TimelineItemType.COMMUNITY
                        )
                    }
                }
                TimelineItemType.PAGE -> {
                    viewModel.commentsList.observe(this) { target ->
                        viewModel.setTarget(timelineItem, target)
                    }
                    timelineItem.data?.page?.target?.params?.slug?.let {
                        viewModel.loadItemBySlug(
                            it,
                            TimelineItemType.PAGE
                        )
                    }
                }
                TimelineItemType.EVENT -> {
                    viewModel.reactionsList.observe(this) { target ->
                        viewModel.setTarget(timelineItem, target)
                    }
                    timelineItem.data?.sharedEvent?.slug?.let {
                        viewModel.loadItemBySlug(it, TimelineItemType.EVENT)
                    }
                }
                else -> {}
            }
        } catch (e: Exception) {
            // Only exceptions thrown while registering or starting the load land here; later
            // failures do not.
            showLoadError()
        }
    }

    fun showLoadError() {
        // Removing earlier observers first keeps a single observer across repeated calls, so each
        // emitted subtitle shows one snackbar.
        viewModel.sharedNoPermissionSubtitle.removeObservers(this)
        viewModel.sharedNoPermissionSubtitle.observe(this) { showError(it) }
    }

    override fun onTimelineItemAction(timelineItem: TimelineUIListItem) {
        // The item is saved first, then refreshed.
        viewModel.saveTimelineItem(timelineItem.timelineItem)
        viewModel.refreshTimelineItem(timelineItem.timelineItem)
    }

    override fun onSenderSelected(sender: Sender) {
        try {
            navigator.openSenderTarget(sender)
        } catch (e: Exception) {
            showLoadError()
        }
    }

    override fun onBackPressed() {

        val bottomSheet = BottomSheetBehavior.from(binding.fragmentContainer)
        // A first back press collapses a full-height expanded sheet; a press in any other state
        // clears the comment input and leaves the screen.
        if (bottomSheet.state == BottomSheetBehavior.STATE_EXPANDED && binding.fragmentContainer.layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            bottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED
        } else {
            val commentsFragment =
                supportFragmentManager.findFragmentById(R.id.commentsFragment) as CommentsFragment
            commentsFragment.resetInput()
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Checked only on a fresh start, so recreating the activity does not open the sub-comments
        // again; commentId is null if the extra is absent.
        if (savedInstanceState == null && intent.getBooleanExtra("openSubComment", false)) {
            val commentId = intent.getStringExtra("mainCommentId")
            navigator.openSubComments(commentId, false, true)
        }
        setSupportActionBar(binding.toolbar)
        toolbarBinding.backButton.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        viewModel.isLoadingLikesAndComments.observe(this, this::showLoading)

        val commentsFragment =
            supportFragmentManager.findFragmentById(R.id.commentsFragment) as CommentsFragment

        // The fragment is the lifecycle owner, so these updates stop with the fragment's view
        // lifecycle; null emissions are ignored.
        viewModel.commentsCountLiveData.observe(commentsFragment) { fetchResponse ->
            fetchResponse?.let { item ->
                commentsFragment.binding.socialComponents.showCounts(
                    viewModel.likesCountLiveData.value?.count ?: 0,
                    item,
                )
            }
        }

        viewModel.reactionsLiveData.observe(commentsFragment) { fetchResponse ->
            fetchResponse?.let { item ->
                commentsFragment.setLikes(item)
            }
        }

        viewModel.likesCountLiveData.observe(commentsFragment) { fetchResponse ->
            fetchResponse?.let { count ->
                val socialComponents = commentsFragment.binding.socialComponents
                // The comment count comes from the comments list the fragment holds, 0 while it
                // has none.
                socialComponents.showCounts(count.count, commentsFragment.comments?.size ?: 0)
                // The like button shows whether the signed-in user liked the item.
                socialComponents.binding.likeButton.isSelected = count.likedBySender
            }
        }

        // With live updates on and no comms post, a tap on the bar saves and refreshes the current
        // item.
        if (viewModel.featureManager.isLiveUpdateEnabled() && !viewModel.hasCommsPost) {
            commentsFragment.binding.socialComponents.setOnClickListener {
                viewModel.timelineItem?.let { item ->
                    this.onTimelineItemAction(TimelineUIListItem(item, null))
                }
            }
        }

        val socialComponents = commentsFragment.binding.socialComponents

        socialComponents.setOnLikeClickListener {
            // The false flag here and the true flag below are the only difference between a tap on
            // the like button and one on the like count.
            viewModel.reactionsLiveData.value?.let { commentsFragment.showLikeDetails(it, false) }
        }

        socialComponents.setOnLikeCountListener {
            viewModel.reactionsLiveData.value?.let { commentsFragment.showLikeDetails(it, true) }
            true
        }

        socialComponents.setOnShareClickListener {
            viewModel.timelineItemStatusLiveData.value?.let { commentsFragment.showShare(it) }
        }

        // The toggle runs whether or not a status value exists.
        socialComponents.setOnToggleSubscriptionClickListener {
            viewModel.timelineItemStatusLiveData.value.let {
                viewModel.toggleSubscription()
            }
        }

        socialComponents.setOnToggleBookmarkClickListener {
            viewModel.timelineItemStatusLiveData.value.let {
                val item = viewModel.timelineItemStatusLiveData.value
                // Example: savedBookmark true gives bookmarked false, so the outlined icon shows
                // before the view model call; a null status counts as not saved and shows the
                // filled icon.
                val bookmarked = !(item?.savedBookmark ?: false)
                val bookmarkView = socialComponents.binding.bookmarkButton
                bookmarkView.setImageResource(
                    if (bookmarked) R.drawable.ic_bookmark_filled else R.drawable.ic_bookmark_outlined
                )
                viewModel.triggerBookmarkTimelineItem()
            }
        }

        // The callback is told about the sheet's state changes together with this activity and the
        // comments fragment.
        BottomSheetBehavior.from(binding.fragmentContainer).addBottomSheetCallback(
            FileDetailsSheetCallback(2, this, commentsFragment)
        )

        // Each emitted entry is wrapped and rendered, so renderState runs again whenever the item
        // reloads.
        viewModel.timelineItemLiveData.observe(this) { entry -> renderState(TimelineViewItem(entry)) }
        // An update of the shown item announced on its topic is stored (the first commit's RefreshTimelineSuspend).
        viewModel.itemEvents.observe(this) { event ->
            (event as? WebSocketResponse.TimelineLikeWebSocketResponse.UpdatedResponse)?.content?.let { viewModel.launch { RefreshTimelineSuspend(viewModel, it.id, it.data)(this) } }
        }
        // Loading starts after the observers above are registered.
        viewModel.loadData()
        // All these sources share showLoading, so only an emitted true shows the indicator.
        viewModel.timelineItemStatusLiveData.observe(this, this::showLoading)
        viewModel.commsPostLiveData?.observe(this, this::showLoading)
        viewModel.actionState.observe(this, this::showLoading)
        viewModel.shareState.observe(this, this::showLoading)
    }

    override fun onPause() {
        super.onPause()
        // The pause time in milliseconds is stored; onResume stores 0 while the screen is shown.
        val nowInMillis = Calendar.getInstance().timeInMillis
        viewModel.saveLastMessageId(nowInMillis)
        viewTracking?.cancel()
    }

    override fun onResume() {
        super.onResume()
        viewModel.saveLastMessageId(0L)
        // While the screen shows, the item's view is tracked each minute (the first commit's PeriodicRefreshSuspend).
        val id = viewModel.timelineItemIdLiveData.value.orEmpty()
        // If the id LiveData holds no value yet, orEmpty gives an empty id and no job starts for
        // this resume.
        if (id.isNotEmpty()) viewTracking = viewModel.launch { PeriodicRefreshSuspend(viewModel, TargetTypeEnum.TIMELINE_ITEM, id, id, TargetTypeEnum.TIMELINE_ITEM.value)(this) }
        // The tracked screen name depends on whether the item is a story.
        viewModel.mixpanelManager.trackChangeState(if(viewModel.isStory) "Comms post detail" else "Timeline post detail")
    }

    override fun onText(url: String) {
        try {
            urlNavigator.openUrl(url)
        } catch (e: Exception) {
            // Any failure to open the link goes to the view model's error handler instead of
            // crashing.
            viewModel.viewModelErrorHandler.handle(e)
        }
    }

    /** The view tracking of the shown item while the screen shows. */
    private var viewTracking: Job? = null

    /** The sticky header was tapped: the share that put the item on the user's timeline is dismissed. */
    override fun onMarkAsReadClicked(item: TimelineUIListItem) = viewModel.dismissRelevantShare(item.timelineItem)

    /**
     * A list item tap is handled exactly like a header tap.
     */
    override fun onClick(item: TimelineUIListItem, holder: RecyclerView.ViewHolder) = onMarkAsReadClicked(item)

    /** The card of a shared article was tapped: the article opens. */
    override fun onTimelineItemClick(timelineItem: TimelineViewItem) {
        // Nothing opens when the article params or their id are missing; a missing appId or
        // senderId is passed as an empty string.
        val params = timelineItem.entry?.item?.data?.article?.target?.params ?: return
        val articleId = params.id ?: return
        navigator.openWikiArticle(articleId, params.appId ?: "", params.senderId ?: "")
    }

    /** Shows [message] (e.g. why the item can't be opened) at the bottom of the screen. */
    fun showError(message: String) {
        // The message stays up for Snackbar.LENGTH_LONG on the activity's root view.
        Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).show()
    }

    /**
     * Shows the loading indicator while [state] is true (likes and comments being loaded); any
     * other state (a loaded item, an action's state) hides it.
     */
    fun showLoading(state: Any?) {
        // Only the Boolean true shows it; null, false, an item or any other object hides it.
        binding.loadingIndicator.visibility = if (state == true) View.VISIBLE else View.GONE
    }

    /**
     * Shows the like and comment counts in the comment sheet's social bar and fits the sheet's
     * peek height to it (58dp without counts, 88dp with).
     */
    private fun SocialComponents2.showCounts(likes: Int, comments: Int) {
        likeCount = likes
        commentCount = comments
        // The sheet height is derived from the two counts through updateSheetHeight.
        updateSheetHeight(likes, comments, this@TimelineDetailsActivity.binding.fragmentContainer)
    }

}
