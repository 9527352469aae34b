/*
 * Turns LiveData values and post-loading results from the notifications screen into changes on its
 * fragment. The fragment registers instances with fixed type codes as observers, and invoke
 * branches on that code. Depending on the code, it shows the paged list and loading state, drives
 * the swipe-refresh spinner, opens what a notification emitted by notificationsView targets, shows
 * the read-all toast, or shows a text as a toast. Targets open through the fragment's navigator
 * and urlNavigator. On failure it observes a module or unknown-error message from the view model,
 * which creates further instances of this class to show it.
 */
package app.notifications

import android.view.View
import android.widget.Toast
import app.chat.model.NewsEntity
import app.chat.model.NotificationEntity
import androidx.paging.PagedList
import app.paging.LoadState
import app.paging.state
import app.globalsearch.LiveDataObserver
import app.views.canScrollUp
import app.views.bind.showToast
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.network.exceptions.CantAccessCommunitiesException
import com.quaranix.messenger.android.io.network.exceptions.ModuleNotSupportedException

/**
 * One class serves every observer and callback in the fragment; type picks the branch and fixes
 * what p1 must be (0 PagedList, 1 and 2 Boolean, 3 nullable NotificationEntity, 4 Boolean, 5
 * String (the id of the news post to open), anything else String). A wrong pairing fails with a ClassCastException at the cast.
 */
data class NotificationsCallback(val fragment: NotificationsFragment,val type:Int):(Any?)->Unit {
    override fun invoke(p1: Any?) {
        // Codes 0 to 4 are registered in the fragment's onCreate and 8 by its apiInstalledError,
        // while 5, 6, 7 and 9 are created by this class itself.
        when(type){
            0->{
                val ic = p1 as PagedList<NotificationEntity>
                // The list is submitted in every state. The pager's state only decides which of
                // the spinner and the list is visible; for example, EMPTY hides both.
                when(fragment.viewModel.newsPager.state){
                    LoadState.EMPTY -> {
                        fragment.binding.loading.visibility = View.GONE
                        fragment.binding.notificationsList.visibility = View.GONE
                    }
                    LoadState.LOADING -> {
                        fragment.binding.loading.visibility = View.VISIBLE
                        fragment.binding.notificationsList.visibility = View.GONE
                    }
                    LoadState.COMPLETE -> {
                        fragment.binding.loading.visibility = View.GONE
                        fragment.binding.notificationsList.visibility = View.VISIBLE
                    }
                }
                fragment.adapter.submitList(ic)
                // It jumps to position 0 only when the list has items and already shows its first
                // row, so a user who has scrolled down keeps their place.
                if(!fragment.binding.notificationsList.canScrollUp() && fragment.adapter.itemCount > 0){
                    fragment.binding.notificationsList.scrollToPosition(0)
                }
            }
            1->{
                // Codes 1 and 2 both put a Boolean onto the swipe-refresh spinner; the fragment
                // feeds them from isRefreshing and unreadView.
                fragment.binding.swipeRefreshLayout.isRefreshing = p1 as Boolean
            }
            2->{
                fragment.binding.swipeRefreshLayout.isRefreshing = p1 as Boolean
            }
            3->{
                fragment.apply {
                    // The cast only fixes p1's type for the code below; a null notification or a
                    // null target skips everything.
                    p1 as NotificationEntity?
                    try {
                        p1?.let {
                            p1.target?.let {
                                // The branch follows the target's name as it stands; a name not
                                // listed here does nothing.
                                when (it.name) {
                                    "user" -> {
                                        it.params?.let {
                                            try {
                                                // Any failure while opening the contact is shown as
                                                // the module error and does not reach the outer
                                                // catch.
                                                it.id?.let { id -> navigator.openContactDetails(id, false) }
                                            }catch (e:Exception){
                                                apiInstalledError()
                                            }
                                        }
                                    }
                                    "event" -> {
                                        it.params?.let {
                                            it.id?.let {
                                                navigator.openEventDetails(it)
                                            }
                                        }
                                    }
                                    "event_overview" -> {
                                        navigator.onEventsClick(false)
                                    }
                                    "comment" -> {
                                        // For a comment, the parent's type picks the destination.
                                        // The URL is built from a copy of params that carries
                                        // parentTargetId (and parentTargetAppId where passed), and
                                        // pars.id travels along as the comment to focus.
                                        it.params?.let {pars->
                                            when(pars.parentTargetType){
                                                "blog-article" -> {
                                                    // If parentTargetId is null, the builder gets null,
                                                    // whereas the file and timeline branches below open
                                                    // nothing in that case.
                                                    val url = navigator.buildBlogArticleUrl(pars.parentTargetId?.let { id -> pars.copy(id, pars.parentTargetAppId) })
                                                    // openPost gets a handler that opens the loaded
                                                    // article focused on comment pars.id, plus a type 7
                                                    // callback that toasts a text.
                                                    viewModel.openPost({ postId: String ->
                                                        navigator.openBlogArticle(NewsEntity(postId), true, pars.id)
                                                    }, url, NotificationsCallback(this, 7))
                                                }
                                                "wiki-article" -> {
                                                    // isComment is null when subCommentId is null, and
                                                    // true only for a non-empty one.
                                                    val isComment = pars.subCommentId?.isNotEmpty()
                                                    urlNavigator.gotoUrl(navigator.buildWikiUrl(pars.parentTargetId?.let { id -> pars.copy(id, pars.parentTargetAppId) }), isComment = isComment, commentId = pars.id)
                                                }
                                                "file" -> {
                                                    val isComment = pars.subCommentId?.isNotEmpty()
                                                    pars.parentTargetId?.let { id->
                                                        urlNavigator.gotoUrl(navigator.buildFileUrl(pars.copy(id)), isComment = isComment, commentId = pars.id)
                                                    }
                                                }
                                                "timeline-item" -> {
                                                    val isComment = pars.subCommentId?.isNotEmpty()
                                                    pars.parentTargetId?.let { id->
                                                        val path = navigator.buildTimelineItemUrl(pars.copy(id))

                                                        // buildTimelineItemUrl may return null, in which
                                                        // case nothing is opened.
                                                        path?.let { url ->
                                                            urlNavigator.gotoUrl(url, isComment = isComment, commentId = pars.id)
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    "wiki-article" -> {
                                        urlNavigator.gotoUrl(navigator.buildWikiUrl(it.params))
                                    }
                                    "workspace" -> {
                                        it.params?.let {pars->
                                            try {
                                                // Only CantAccessCommunitiesException is turned into
                                                // the module error here; other exceptions go to the
                                                // outer catch.
                                                pars.id?.let {
                                                    navigator.openCommunity(it)
                                                }
                                            }catch (e:CantAccessCommunitiesException){
                                                apiInstalledError()
                                            }
                                        }
                                    }
                                    "workspace-list" -> {
                                        // params must be present, though only showInviteList is
                                        // passed on.
                                        it.params?.let {
                                            navigator.openCommunitiesList(showInviteList = true)
                                        }
                                    }
                                    "file" -> {
                                        it.params?.let {
                                            urlNavigator.gotoUrl(navigator.buildFileUrl(it))
                                        }
                                    }
                                    "workspace-requested" -> {
                                        // Builds an https address from the stored host and the
                                        // notification author's slug, and opens it with this
                                        // fragment.
                                        urlNavigator.openUrl(this, "https://" + viewModel.sharedPrefsStorage.getHost() + "/workspaces/" + p1.author?.slug + "/members/requested")
                                    }
                                    "blog-article" -> {
                                        // Type 5 opens the loaded post by its id; type 6 toasts a
                                        // text.
                                        viewModel.openPost(NotificationsCallback(this, 5), navigator.buildBlogArticleUrl(it.params), NotificationsCallback(this, 6))
                                    }
                                    "timeline_item" -> {
                                        it.params?.let {
                                            urlNavigator.gotoUrl(navigator.buildTimelineItemUrl(it))
                                        }
                                    }
                                }

                            }
                        }
                    }catch (e:Exception){
                        // ModuleNotSupportedException shows the module error. Any other exception
                        // observes unknownErrorSubtitle and toasts its value through a type 9
                        // callback.
                        if(e is ModuleNotSupportedException){
                            apiInstalledError()
                        }else {
                            viewModel.unknownErrorSubtitle.observe(viewLifecycleOwner, LiveDataObserver(consumer = NotificationsCallback(this, 9)))
                        }
                    }
                }
            }
            4->{
                // The value is cast but not read, so any Boolean that badgeCounter emits shows the
                // read-all toast.
                p1 as Boolean
                Toast.makeText(fragment.activity,R.string.notifications_read_all_message,Toast.LENGTH_SHORT).show()
            }
            5->{
                // p1 is the post id handed over by openPost. Unlike the comment path, which passes
                // true and the comment id, this passes false and null.
                fragment.navigator.openBlogArticle(NewsEntity(p1 as String), false, null)
            }
            6->{
                // Codes 6 to 9, and any other code, all toast p1 as a String.
                fragment.showToast(p1 as String)
            }
            7->{
                fragment.showToast(p1 as String)
            }
            8->{
                fragment.showToast(p1 as String)
            }
            else->{
                fragment.showToast(p1 as String)
            }
        }
    }

    /** A post the user opened is being fetched from the server: the list shows it is busy. */
    fun setIsLoading() {
        // This is the same spinner that codes 1 and 2 drive, so a post fetch and a list refresh
        // share one indicator.
        fragment.binding.swipeRefreshLayout.isRefreshing = true
    }

    /** The fetch of a post has ended. */
    fun setIsDoneLoading() {
        // Because the view is shared, this also stops the spinner while a list refresh may still
        // be running.
        fragment.binding.swipeRefreshLayout.isRefreshing = false
    }

    /** The post could not be opened: [message] is shown. */
    fun handleError(message: String) {
        fragment.showToast(message)
    }
}
