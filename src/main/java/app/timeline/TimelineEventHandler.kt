/*
 * TimelineEventHandler is one callback type whose constructor id picks the TimelineFragment
 * reaction that runs when it is invoked with a value. Depending on the id it opens an event page,
 * sets the toolbar title, shows a new paged list, sets the refresh spinner, applies websocket
 * timeline events, reloads the timeline, or updates the unread badge and new-items button. Each
 * branch casts params to the type it expects without checking first, so pairing an id with the
 * wrong kind of value throws ClassCastException. The handler keeps no state besides the fragment
 * and the id. Everything it reads or changes lives in the fragment, its viewModel and its
 * bindings.
 */
package app.timeline

import android.os.Handler
import android.os.Looper
import android.view.View
import callbacks.ScrollCallback
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse
import home.HomeTab
import logging.Logger
import app.chat.model.TimelineItem
import paging.ItemList
import app.prefs.TimelineUIListItem
import app.push.WebSocketEvent
import scroll.RecyclerViewUtils
import state.TimelineStates
import app.views.bind.MimeTypeUtils

/**
 * The id is fixed at construction and chooses the branch. Ids outside 0 to 7 go to the else
 * branch, which, like id 7, needs a String.
 */
class TimelineEventHandler(val paramTimelineFragment: TimelineFragment, val id:Int): (Any?) -> Unit {
    override fun invoke(params: Any?) {
        when(id) {

            0 -> {
                // A null slug makes this cast throw, so only an empty slug reaches the error state
                // below.
                val eventSlug = params as String
                if (eventSlug.isNotEmpty()) {
                    // The URL is built from the domain in the navigator's shared preferences
                    // storage plus the slug. It opens with the view model's requested orientation.
                    paramTimelineFragment.urlNavigator.openUrl(
                        "https://${paramTimelineFragment.navigator.sharedPrefsStorage.domain}/events/${eventSlug}",
                        requestedOrientation = paramTimelineFragment.viewModel.requestedOrientation
                    )
                } else {
                    paramTimelineFragment.showErrorState()
                }
                // This line runs after either outcome, whether the page was opened or the error
                // state was shown.
                paramTimelineFragment.viewModel.errorFlow.l(paramTimelineFragment)
            }

            1 -> {
                val param = params as String
                val activity = paramTimelineFragment.activity
                // The toolbar is only changed when HomeActivity hosts the fragment. Under any
                // other activity, or when activity is null because the fragment is detached,
                // nothing happens.
                if (activity is HomeActivity) {
                    activity.toolbarBinding4.apply {
                        toolbarLayout.titleContainer.visibility = View.VISIBLE
                        val paramCharSequence = param
                        // When the stored initial view is the timeline, the visible title is
                        // blanked. The content descriptions below still carry the full title.
                        if (paramTimelineFragment.sharedPrefsStorage.initialView != "TIMELINE") {
                            titleText.text = paramCharSequence
                        } else {
                            titleText.text = ""
                        }
                        titleText.contentDescription = paramCharSequence
                        titleLogo.contentDescription = paramCharSequence
                    }
                }
            }

            2 -> {
                // This is a nullable cast, so a null list skips the whole branch and the loading
                // flags are left untouched.
                val newList = params as ItemList?
                if (newList != null) {
                    // The empty state is hidden when the user may create timeline items.
                    when(TimelineStates.stateOf(paramTimelineFragment.viewModel.pagedList).ordinal) {
                        // In states 0 and 1 the layout depends on the createTimelineItemPermission
                        // argument. A missing arguments bundle counts as no permission, which
                        // shows the empty state and hides the list.
                        0 -> {
                            paramTimelineFragment.binding22.emptyState.emptyStateLayout.visibility =
                                if(paramTimelineFragment.arguments?.getBoolean("createTimelineItemPermission") == true) {
                                    View.GONE
                                } else {
                                    View.VISIBLE
                                }
                            paramTimelineFragment.binding22.timelineFragmentRecyclerView.visibility =
                                if(paramTimelineFragment.arguments?.getBoolean("createTimelineItemPermission") == true) {
                                    View.VISIBLE
                                } else {
                                    View.GONE
                                }
                        }
                        1 -> {
                            paramTimelineFragment.binding22.emptyState.emptyStateLayout.visibility =
                                if(paramTimelineFragment.arguments?.getBoolean("createTimelineItemPermission") == true) {
                                    View.GONE
                                } else {
                                    View.VISIBLE
                                }
                            paramTimelineFragment.binding22.timelineFragmentRecyclerView.visibility =
                                if(paramTimelineFragment.arguments?.getBoolean("createTimelineItemPermission") == true) {
                                    View.VISIBLE
                                } else {
                                    View.GONE
                                }
                        }
                        // In state 2 the list is shown whatever the permission.
                        2 -> {
                            paramTimelineFragment.binding22.emptyState.emptyStateLayout.visibility = View.GONE
                            paramTimelineFragment.binding22.timelineFragmentRecyclerView.visibility = View.VISIBLE
                        }
                    }
                    // The position is measured before submitList, so it describes the list the
                    // user was looking at, not the new one.
                    val isUserAtTop =
                        RecyclerViewUtils.isAtTop(paramTimelineFragment.binding22.timelineFragmentRecyclerView)
                    // A scroll is only considered when the user has moved away from the top and
                    // the adapter already had rows. For example, a first load into an empty
                    // adapter (itemCount 0) never scrolls.
                    val shouldScroll =
                        !isUserAtTop && (paramTimelineFragment.timelineAdapter.value as TimelineAdapter).itemCount > 0

                    // Submit the new list to the adapter.
                    (paramTimelineFragment.timelineAdapter.value  as TimelineAdapter).submitList(newList)

                    // wasRefreshed makes this a one-time step for each fragment instance: only the
                    // first non-empty list schedules the visibility check.
                    if (newList.items.size() > 0 && !paramTimelineFragment.wasRefreshed) {
                        paramTimelineFragment.wasRefreshed = true
                        // The check is posted to the main looper with a 300 ms delay, so
                        // VisibleItemChecker runs after this callback has returned rather than
                        // inside it.
                        Handler(Looper.getMainLooper())
                            .postDelayed(VisibleItemChecker(paramTimelineFragment, 1), 300L)
                    }

                    // The list is scrolled to the top only while a load-more is in progress and
                    // the user was away from the top. A null isLoadingMore counts as false.
                    if (shouldScroll && paramTimelineFragment.viewModel.isLoadingMore.value == true) {
                        MimeTypeUtils.scrollToTop(
                            paramTimelineFragment.binding22.timelineFragmentRecyclerView,
                            ScrollCallback(5)
                        )
                    }

                    // isLoadingMore is read in the check above before this block touches it, so
                    // that check has to stay ahead of this block.
                    paramTimelineFragment.viewModel.apply {
                        isLoading.j(false)
                        isLoadingMore.j(false)
                    }
                }
            }

            3 -> {
                val isRefreshing = params as Boolean
                // The boolean is copied straight onto the swipe-to-refresh spinner.
                paramTimelineFragment.binding22.swipeRefreshLayout.isRefreshing = isRefreshing
            }

            4 -> {
                // A value that is not a WebSocketEvent throws on this cast. Subtypes without their
                // own case fall to the else branch and are only logged.
                val event = params as WebSocketEvent
                when (event) {
                    is WebSocketResponse.TimelineLikeWebSocketResponse.LikeResponse -> {
                        // Here and in the other cases that use let, an event with null content is
                        // dropped without any effect.
                        event.content?.let { likeResponse ->
                            paramTimelineFragment.viewModel.updateLikeCount(
                                itemId = likeResponse.target.id,
                                senderId = likeResponse.sender.id,
                                count = likeResponse.count,
                                created = likeResponse.created,
                                likedBySender = likeResponse.senderReaction,
                                reactions = likeResponse.allReactionsByCount
                            )
                        }
                    }

                    is WebSocketResponse.TimelineLikeWebSocketResponse.ItemCreated -> {
                        // refreshEvent works as a counter where null counts as 0, so the first
                        // created item raises it to 1. Deletions further down lower it again.
                        event.content?.let { createdItem ->
                            paramTimelineFragment.viewModel.refreshEvent.j(
                                (paramTimelineFragment.viewModel.refreshEvent.value ?: 0) + 1
                            )

                            // The inserted item is filled only with the event's id and token; no
                            // other TimelineItem field comes from the event.
                            paramTimelineFragment.viewModel.insertTimelineItem(
                                uiListItem = TimelineUIListItem(
                                    timelineItem = TimelineItem(
                                        id = createdItem.id,
                                        token = createdItem.token
                                    ),
                                    null
                                )
                            )
                        }
                    }

                    is WebSocketResponse.TimelineLikeWebSocketResponse.ItemShared -> {
                        // A shared item raises the counter without inserting anything, and this
                        // happens even when the content is null.
                        paramTimelineFragment.viewModel.refreshEvent.j(
                            (paramTimelineFragment.viewModel.refreshEvent.value ?: 0) + 1
                        )
                    }

                    is WebSocketResponse.TimelineLikeWebSocketResponse.ItemReportedResponse -> {
                        // For a report, the content itself is the id of the reported item.
                        event.content?.let { reportId ->
                            paramTimelineFragment.viewModel.reportTimelineItem(
                                itemId = reportId
                            )
                        }
                    }

                    is WebSocketResponse.TimelineLikeWebSocketResponse.UpdatedResponse -> {
                        event.content?.let { updatedItem ->
                            paramTimelineFragment.viewModel.updateTimelineData(
                                itemId = updatedItem.id,
                                timelineData = updatedItem.data
                            )
                        }
                    }

                    is WebSocketResponse.TimelineLikeWebSocketResponse.ItemDeletedResponse -> {
                        // The item is removed first, then the counter is lowered but never below
                        // zero. For example, 1 becomes 0, while 0 stays 0.
                        event.content?.let { idOfDeletedItem ->
                            paramTimelineFragment.viewModel.removeTimelineItem(
                                idOfDeletedItem
                            )

                            val refreshEvent =
                                paramTimelineFragment.viewModel.refreshEvent.value ?: 0
                            if (refreshEvent > 0) {
                                paramTimelineFragment.viewModel.refreshEvent.j(refreshEvent - 1)
                            }
                        }
                    }

                    else -> Logger.w("webSocketEvents: Unexpected WebSocket event")
                }
            }

            5 -> {
                val hasChanged = params as Boolean
                // The timeline is reloaded only on a true change and only for the personal
                // timeline.
                if (hasChanged && paramTimelineFragment.viewModel.isPersonalTimeline()) {
                    paramTimelineFragment.viewModel.loadTimeline(false)
                }
            }

            6 -> {
                val unreadTimelineCount = params as Int
                // adjustedCount is a Boolean. It is true only on the personal timeline with a
                // positive count; a count of 3 on any other timeline gives false.
                val adjustedCount =
                    paramTimelineFragment.viewModel.isPersonalTimeline() && unreadTimelineCount > 0
                val activityHome = paramTimelineFragment.activity
                if (activityHome is HomeActivity) {
                    activityHome.setTabBadgeVisible(HomeTab.TIMELINE, adjustedCount)
                }

                // The same flag drives both the tab badge and the new-items button, so they appear
                // and disappear together.
                paramTimelineFragment.binding22.newItemsButton.let { fab ->
                    if (adjustedCount) {
                        MimeTypeUtils.show(fab)
                    } else {
                        MimeTypeUtils.hide(fab, 0L, 8, 1)
                    }
                    // The click listener is set again on every count update, whether the button is
                    // being shown or hidden.
                    fab.setOnClickListener(ActionClickListener(0, paramTimelineFragment, fab))
                }
            }

            7-> {
                val message = params as String
                kotlin.jvm.internal.u_2.L(paramTimelineFragment, message)
            }

            else -> {
                // An id without its own branch, such as 8, is handled exactly like id 7 and also
                // needs a String.
                val message = params as String
                kotlin.jvm.internal.u_2.L(paramTimelineFragment, message)
            }
         }
    }
}
