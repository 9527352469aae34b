/*
 * Applies a reaction to an article, choosing the path by the social reactions feature flag on the
 * details view model. With the flag off, it adds or removes a plain like and tracks the reaction
 * only when liking. With the flag on, it passes the article's current sender reaction and the new
 * one to the social reactions repository.
 */
package app.blog

import com.quaranix.messenger.android.feature.home.news.BlogArticleDetailsViewModel
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import app.chat.model.NewsEntity

class ArticleReactionSync(
    private val detailsViewModel: BlogArticleDetailsViewModel,
    private val article: NewsEntity,
    private val reaction: String,
    private val targetType: TargetTypeEnum,
    private val articleId: String,
    private val senderId: String,
    private val like: Boolean
) {
    suspend operator fun invoke() {
        if (!detailsViewModel.featureManager.hasSocialReactions) {
            try {
                if (like) {
                    detailsViewModel.mixpanelManager.trackReaction(articleId, targetType.value, reaction)
                    detailsViewModel.likesRepository.addLike(targetType, articleId, senderId)
                } else {
                    detailsViewModel.likesRepository.removeLike(targetType, articleId, senderId)
                }
            } catch (e: Exception) {
                // Errors from tracking or the like calls go to the error handler instead of
                // propagating to the caller.
                detailsViewModel.viewModelErrorHandler.handleError(e)
            }
            return
        }
        detailsViewModel.socialReactionsRepository.updateReaction(
            article.likeCountResponse?.senderReaction,
            reaction,
            targetType,
            articleId
        )
    }
}
