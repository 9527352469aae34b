package app.blog

import com.quaranix.messenger.android.feature.home.news.BlogArticleDetailsViewModel
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import kotlinx.coroutines.delay

// Sends an update once a minute; failures go to the error handler and polling goes on
private suspend fun pollArticleDetails(articleDetailsViewModel: BlogArticleDetailsViewModel, targetType: TargetTypeEnum, articleId: String, sessionId: String) {
    while (true) {
        try {
            // The session id is sent as both key and value of the map.
            articleDetailsViewModel.likesRepository.updateLike(targetType, articleId, hashMapOf(Pair(sessionId, sessionId)))
        } catch (e: Exception) {
            articleDetailsViewModel.viewModelErrorHandler.handle(e)
        }

        // The wait follows every attempt, success or failure, so calls are at least a minute
        // apart; the loop ends only when the coroutine is cancelled.
        delay(60000L)
    }
}
