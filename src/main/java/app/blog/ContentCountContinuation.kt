/*
 * Fetches the content count for one item of a target and writes its totalElements into the stored
 * news row as the comment count. Errors go to viewModelErrorHandler.
 */
package app.blog

import app.persistence.dao.updateCommentCount
import com.quaranix.messenger.android.feature.home.news.BlogArticleDetailsViewModel
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum

internal suspend fun BlogArticleDetailsViewModel.contentCount(
    targetType: TargetTypeEnum,
    realTargetId: String,
    itemId: String
) {
    try {
        val res = commentsInteractor.fetchContent(
            targetType,
            realTargetId,
            listOf(itemId)
        )
        val data = res.body()
        // Only the entry keyed by itemId is written; a null body or absent key leaves the stored
        // count unchanged.
        data?.forEach { (key, value) ->
            if (key == itemId) {
                newsDao.updateCommentCount(itemId, value.totalElements)
            }
        }
    } catch (e: Exception) {
        viewModelErrorHandler.handle(e)
    }
}
