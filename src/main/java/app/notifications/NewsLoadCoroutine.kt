/*
 * Parses notificationId as a blog post reference and asks newsRepository for that post's news
 * flow. The flow is collected in the caller's context while its upstream runs on Dispatchers.IO.
 * Each result goes to a NotificationEntityCollector, which receives onLoaded, onError, the parsed
 * post and the model.
 */
package app.notifications

import app.analytics.UrlUtils
import app.data.ArticleSuccess
import app.chat.model.NewsEntity
import app.flow.NotificationEntityCollector
import kotlinx.coroutines.flow.distinctUntilChangedBy
import com.quaranix.messenger.android.feature.home.notifications.NotificationsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

suspend fun NewsLoadCoroutine(notificationId:String,model:NotificationsViewModel,onLoaded:(NewsEntity)->Unit,onError:(String)->Unit,) {
    val notification = UrlUtils.parseBlogPost(notificationId)
    val flow = model.newsRepository.getNews(
        notification.id,
        false,
        notification.id,
        notification.name,
        notification.pageName,
        false,
        false,
        )
    flow.flowOn(Dispatchers.IO)
        .run {
            // The key is a Boolean, so in a run of ArticleSuccess values only the first passes,
            // and likewise in a run of other values.
            distinctUntilChangedBy { it !is ArticleSuccess }
        }.collect(NotificationEntityCollector(onLoaded,notification,onError,model))

}
