package app.flow

import app.chat.model.NewsEntity
import app.data.ArticleError
import app.data.ArticleResult
import app.data.ArticleSuccess
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.home.notifications.NotificationsViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * The blog article a notification points at ([notification], as parsed from its address): a
 * loaded article goes to [onLoaded], a failed load to [onError] with the generic error text.
 */
class NotificationEntityCollector(
    private val onLoaded: (NewsEntity) -> Unit,
    private val notification: NewsEntity,
    private val onError: (String) -> Unit,
    private val model: NotificationsViewModel,
) : FlowCollector<ArticleResult> {
    override suspend fun emit(value: ArticleResult) {
        when (value) {
            is ArticleSuccess -> onLoaded(value.data as NewsEntity? ?: notification)
            is ArticleError -> onError(model.unknownErrorSubtitle.value ?: model.text(R.string.shared_something_went_wrong))
            else -> Unit
        }
    }
}
