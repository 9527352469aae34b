package app.base2

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.chat.ContactRepository
import app.chat.model.NewsEntity
import app.data.CommunityRepository
import app.error.ErrorHandler
import app.prefs.SharedPrefsStorage
import app.repository.AppsRepository
import app.repository.NewsRepository
import app.repository.PageRepository
import app.repository.TimelineRepository
import app.views.bind.showToast
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.model.receive.AppResponse
import kotlin.coroutines.CoroutineContext

/**
 * What the deep-link jobs ([CheckAccessJob], [JoinCommunityJob], [OpenArticleJob],
 * [LoadItemStateJob], [LoadModuleJob], ...) work with when [UrlNavigator] opens an intranet link
 * only after the server allowed it: the repositories they ask, the signed-in user ([session]),
 * the screen's [appNavigator] and [context] for the screen or message that follows, the
 * [backgroundContext] their requests run in and the [errorReporter] their failures go to.
 */
class DeepLinkViewModel(
    val context: Context,
    val appNavigator: AppNavigator,
    val pageRepository: PageRepository,
    val communityRepository: CommunityRepository,
    val contactRepository: ContactRepository,
    val timelineRepository: TimelineRepository,
    val newsRepository: NewsRepository,
    val moduleRepository: AppsRepository,
    val session: SharedPrefsStorage,
    val backgroundContext: CoroutineContext,
    val errorReporter: ErrorHandler,
) {
    /** The apps' repository, as [ObserveContentJob] observes one app with it. */
    val contentRepository: AppsRepository get() = moduleRepository

    /** The app [ObserveContentJob] last read (null when it can't be had). */
    val contentState = MutableLiveData<AppResponse?>()

    private var pendingArticle: PendingArticle? = null

    private class PendingArticle(val url: String, val openSubComment: Boolean, val mainCommentId: String?)

    /**
     * The blog article link [url] is being loaded ([LoadItemStateJob]); [onNewsLoaded] opens it,
     * with [mainCommentId]'s comment when [openSubComment] is set.
     */
    fun expectArticle(url: String, openSubComment: Boolean, mainCommentId: String?) {
        pendingArticle = PendingArticle(url, openSubComment, mainCommentId)
    }

    /**
     * The article of link [url] was loaded: the first answer for the awaited link opens the
     * article, or, when the article can't be had ([news] null), says it is missing or not
     * allowed; later answers for the same link (a fresher copy) open nothing more.
     */
    fun onNewsLoaded(url: String, news: NewsEntity?) {
        val pending = pendingArticle?.takeIf { it.url == url } ?: return
        pendingArticle = null
        if (news != null) {
            appNavigator.openBlogArticle(news, pending.openSubComment, pending.mainCommentId)
        } else {
            context.showToast(R.string.shared_missing_data_or_access_message)
        }
    }
}
