/*
 * One class stands in for many unrelated listener interfaces. Each override casts the held object
 * to the concrete type that callback expects and forwards the call to it, so a target of the wrong
 * type surfaces as a ClassCastException when the callback fires rather than at construction. Media
 * picks, refresh requests, report-menu clicks, surface hand-offs, keyboard content commits and
 * paging results all pass through here. Overrides that switch on mode pick one branch per numeric
 * value and send every other value to an else branch. Both fields are set once and never change,
 * so an instance keeps one behaviour for its lifetime.
 */
package callbacks

import actions.ActionHandler
import adapters.FunctionConsumer
import alerts.AlertsFragment
import alerts.NotificationsLoadTask
import alerts.NotificationsSyncTask
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.Surface
import assets.AssetsFragment
import attachments.AttachmentFragment
import bookmark.LoadBookmarksTask
import channels.ChannelListCallback
import channels.ChannelListFragment
import channels.ChannelQuery
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.bookmark.SavedBookmarkActivity
import com.quaranix.messenger.android.feature.comments.SubCommentsFragment
import com.quaranix.messenger.android.feature.home.kudos.CreatePollOrKudosViewModel
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import common.Helpers
import content.InputContent
import contentapp.ui.ContentAppFragment
import contentapp.ReloadContentTask
import events.EventConsumer
import feed.FeedFragment
import functions.Callbacks
import futures.FutureUtils
import input.CommitContentListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import loading.LoadListener
import logging.Logger
import menu.MenuItemClickListener
import moderation.ModerationFragment
import moderation.ReportSheet
import observers.CallbackObserver
import overview.OverviewFragment
import overview.OverviewRefreshTask
import pagination.ConsumerAdapter
import pagination.Paginator
import reactive.StreamConsumer
import report.ReportTarget
import result.ResultCallback
import results.Outcome
import signals.SignalHandler
import streams.DeferredStream
import streams.StreamEvent
import app.timeline.TimelineFragment
import timeline.TimelinePostFragment
import timeline.TimelineReportCallback
import unnamed.CommonUtils
import app.ui.actions.WikiArticleFragment
import wiki.WikiFragment
import wiki.WikiReportCallback

/**
 * Shared callback object: every interface call is routed to [target], and [mode] selects
 * which behaviour applies.
 */
class MultiTypeListener(@JvmField val target: Any, @JvmField val mode: Int) : CommentDraft,
    SenderSuccess, TaskCallback, EventConsumer, SurfaceChangeListener, LoadListener, MenuItemClickListener,
    ResultCallback, StreamConsumer, CommitContentListener, ActionHandler, SignalHandler {

    /**
     * Unlike the other overrides, the argument is the receiver here: it is cast to OnDeleteComment
     * and given target as its Surface, so target must be a Surface.
     */
    override fun setSurface(listener: Any) {
        (listener as OnDeleteComment).attachSurface(target as Surface)
    }

    /**
     * event is ignored and only surfacePackage is forwarded, so target must implement
     * EventConsumer for the cast to hold.
     */
    override fun onSurfaceChanged(event: ArticleDeleteAdapter, surfacePackage: OnDeleteComment) {
        (target as EventConsumer).setSurface(surfacePackage)
    }

    override fun onItemSelected(parent: ItemSource, position: Int) {
    }

    override fun onMediaSelected(uri: Any?) {
        // Modes 12 and 13 pick the attachment and sub-comment screens, and any other mode is
        // treated as a CommentsFragment target. In each branch a null uri is only logged and
        // nothing is attached.
        when (this.mode) {
            12 -> {
                val fragment = target as AttachmentFragment
                // The nullable cast lets a null uri through to the check below, but a non-null
                // value that is not a Uri throws here.
                val selected = uri as Uri?
                if (selected != null) {
                    fragment.viewModel.addMedia(true, selected)
                } else {
                    Logger.debug("No media selected")
                }
            }
            13 -> {
                val fragment = target as SubCommentsFragment
                val selected = uri as Uri?
                if (selected != null) {
                    fragment.viewModel.attachMedia(true, selected)
                } else {
                    Logger.debug("No media selected")
                }
            }
            else -> {
                val fragment = target as CommentsFragment
                val selected = uri as Uri?
                if (selected != null) {
                    fragment.viewModel.attachMedia(true, selected)
                } else {
                    Logger.debug("No media selected")
                }
            }
        }
    }

    /**
     * target is read as a Config whatever mode holds. The config replaces the current value only
     * when the actor is ready, nothing is pending, the current priority is strictly below the
     * config's, and the matcher accepts the pair. For example, a current priority of 2 against a
     * config of 5 is replaced, while equal priorities keep the current value.
     */
    override fun onStateChanged(state: ChannelEventActor) {
        val config = target as Config
        if (state.isReady() && state.pendingItems.isEmpty()) {
            val current = state.info.current
            if (current.priority < config.priority && ConfigMatcher.matches(config, current)) {
                state.info = state.info.withValue(config)
            }
        }
    }

    override fun onDataLoaded() {
        // Each mode names one screen to refresh. Any mode not listed, such as 0, falls through to
        // a ModerationFragment reload.
        when (this.mode) {
            8 -> {
                val model = (target as ContentAppFragment).viewModel
                model.launch(block = ReloadContentTask(model, true, null) as suspend CoroutineScope.() -> Unit)
            }
            9 -> {
                val pages = (target as WikiFragment).viewModel.pages.value
                // Invalidation happens only when both the pages value and its data source exist;
                // otherwise the call does nothing.
                if (pages != null) {
                    val source = pages.dataSource()
                    if (source != null) {
                        source.invalidate()
                    }
                }
            }
            11 -> {
                val activity = target as SavedBookmarkActivity
                val model = activity.viewModel
                // Both flags are set before the load task is launched, so they are already in
                // place when it starts. The list is then given the activity's adapter.
                model.isRefreshing.value = true
                model.showEmptyState.value = false
                model.launch(block = LoadBookmarksTask(model, null) as suspend CoroutineScope.() -> Unit)
                activity.binding.list.adapter = activity.adapter
            }
            16 -> {
                (target as FeedFragment).viewModel.refresh()
            }
            19 -> {
                val model = (target as ChannelListFragment).viewModel
                // A null isLoading counts as not loading, because only a true value skips the
                // request. While a load is flagged as running, no second stream is built.
                if (model.isLoading.value != true) {
                    val query = ChannelQuery(model, 1)
                    val onLoaded = ChannelListCallback(model, 0)
                    val loadedConsumer = FunctionConsumer(20, onLoaded)
                    val onReleased = ChannelListCallback(model, 1)
                    val releasedConsumer = ConsumerAdapter(24, onReleased)
                    // The deferred stream pairs the query with the loaded and released consumers
                    // and is subscribed on the model's io scheduler.
                    val source = DeferredStream(query, loadedConsumer, releasedConsumer).subscribeOn(model.ioScheduler)
                    val empty = Callbacks.EMPTY
                    val onError = ChannelListCallback(model, 2)
                    val errorConsumer = ConsumerAdapter(25, onError)
                    // Only errors get a dedicated handler; the other slot takes the shared empty
                    // callback. The observer is then registered in model.disposables.
                    val observer = CallbackObserver(empty, errorConsumer)
                    source.subscribe(observer)
                    Helpers.addTo(model.disposables, observer)
                }
            }
            20 -> {
                val fragment = target as OverviewFragment
                // The paging controller is refreshed first. The refresh task is then launched
                // through the fragment's view lifecycle owner rather than the fragment itself.
                fragment.pagingController.refresh()
                val owner = fragment.viewLifecycleOwner
                com.bumptech.glide.e_2.w(owner)
                    .launch(block = OverviewRefreshTask(fragment, null) as suspend CoroutineScope.() -> Unit)
            }
            21 -> {
                (target as AssetsFragment).viewModel.reload(true)
            }
            26 -> {
                (target as TimelineFragment).viewModel.refresh()
            }
            27 -> {
                val fragment = target as AlertsFragment
                val model = fragment.viewModel
                model.launch(block = NotificationsLoadTask(model, null) as suspend CoroutineScope.() -> Unit)
                val syncModel = fragment.viewModel
                syncModel.launch(block = NotificationsSyncTask(syncModel, null) as suspend CoroutineScope.() -> Unit)
            }
            else -> {
                (target as ModerationFragment).viewModel.reload(true)
            }
        }
    }

    override fun onResult(event: StreamEvent) {
        // The event's content is ignored: any stream event triggers a page load on target with the
        // fixed arguments true, false and 2.
        Paginator.loadPage(target as Paginator, true, false, 2)
    }

    override fun onCommitContent(inputContentInfo: InputContent, flags: Int, opts: Bundle?): Boolean {
        val model = target as CreatePollOrKudosViewModel
        // Permission is requested before the content uri is read and attached. Any throwable from
        // these steps is logged and turned into false, and true is returned only after the media
        // was handed to the view model.
        return try {
            inputContentInfo.requestPermission()
            val uri = inputContentInfo.contentUri
            model.attachMedia(true, uri)
            true
        } catch (e: Throwable) {
            Logger.error(e)
            false
        }
    }

    override fun invoke(state: SenderResult, message: ArticleDeleteAdapter, position: Int): Any {
        // Mode 3 registers the message with state and returns an already completed future carrying
        // ResultCode(-6). Modes other than 3 and 5 take the surface path.
        when (this.mode) {
            3 -> {
                state.register(message)
                // This line is evaluated only for its null check: a null owner throws before the
                // completed future is built.
                state.owner!!
                return FutureUtils.completed(ResultCode(-6))
            }
            5 -> {
                CommonUtils.checkState(state)
                throw NullPointerException()
            }
            else -> {
                val listener = target as SurfaceChangeListener
                // A finished state skips both the surface forward and the update dispatch, yet it
                // still returns Outcome.DONE like the unfinished case.
                if (!state.isFinished()) {
                    listener.onSurfaceChanged(message, state.listener)
                    PlayerCore.dispatchUpdate(message, position, ResultCode(0))
                }
                return Outcome.DONE
            }
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Mode 10 handles a wiki article screen and every other mode a timeline post screen. In
        // both, only the moreOptionsMenu item does anything.
        when (this.mode) {
            10 -> {
                val fragment = target as WikiArticleFragment
                if (item.itemId == R.id.moreOptionsMenu) {
                    val appResult = fragment.viewModel.app.value
                    if (appResult != null) {
                        val response = appResult.peekContent()
                        if (response != null) {
                            val articleResult = fragment.viewModel.article.value
                            if (articleResult != null) {
                                val article = articleResult.peekContent()
                                // The sheet is shown only when the app response and the article
                                // are both present and the response carries sender type, sender
                                // slug and slug. Any null along the way leaves the click with no
                                // visible effect.
                                if (article != null && response.senderType != null &&
                                    response.senderSlug != null && response.slug != null
                                ) {
                                    val sheet = ReportSheet()
                                    // The wiki sheet goes to the fragment's child fragment
                                    // manager, while the timeline branch below uses the hosting
                                    // activity's manager.
                                    val fragmentManager = fragment.childFragmentManager
                                    ReportSheet.show(
                                        sheet, fragmentManager,
                                        ReportTarget(
                                            response.senderType, response.senderSlug,
                                            response.slug, article.id
                                        ), false,
                                        WikiReportCallback(fragment, response, article), 24
                                    )
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                val fragment = target as TimelinePostFragment
                if (item.itemId == R.id.moreOptionsMenu) {
                    val postResult = fragment.viewModel.post.value
                    if (postResult != null) {
                        val post = postResult.peekContent()
                        if (post != null) {
                            val senderType = post.senderType
                            if (senderType != null) {
                                val senderSlug = post.senderSlug
                                if (senderSlug != null) {
                                    val slug = post.slug
                                    if (slug != null) {
                                        val sheet = ReportSheet()
                                        val fragmentManager = fragment.requireActivity().supportFragmentManager
                                        ReportSheet.show(
                                            sheet, fragmentManager,
                                            ReportTarget(senderType, senderSlug, slug, post.id), false,
                                            TimelineReportCallback(fragment, post), 24
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // true is returned for every item and mode, including other item ids and cases where no
        // sheet was shown.
        return true
    }
}
