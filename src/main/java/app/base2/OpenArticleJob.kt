/*
 * Submits a timeline request for the last path segment of id on the background context, then
 * routes by item type. Blog items open as a blog article, and every other type opens timeline
 * details. A failed or missing response shows a missing-data toast, and exceptions go to the error
 * reporter.
 */
package app.base2

import app.analytics.UrlUtils
import app.chat.model.NewsEntity
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import app.views.bind.showToast
import kotlinx.coroutines.withContext

class OpenArticleJob(
    private val viewModel: DeepLinkViewModel,
    private val id: String,
    private val navigationFlag: Boolean?,
    private val networkId: String,
) {
    suspend fun run() {
        try {
            val result = withContext(viewModel.backgroundContext) {
                viewModel.timelineRepository.submitRequest(
                    UrlUtils.getLastPathSegment(id),
                    viewModel.session.getUserId()
                )
            }
            // A null result or a null response fails this check, so both lead to the toast.
            if (result?.response?.isSuccessful() == true) {
                val isTimeline = result.body?.itemType == TimelineItemType.BLOG
                if (isTimeline) {
                    val params = result.body?.data?.article?.target?.params
                    // Missing target params become empty strings rather than failing.
                    val entity = NewsEntity(params?.id ?: "", params?.senderId ?: "", params?.appId ?: "")
                    viewModel.appNavigator.openBlogArticle(entity, navigationFlag, networkId)
                } else {
                    // isTab is true only for story posts; other non-blog types still open timeline
                    // details with it false.
                    val isTab = result.body?.itemType == TimelineItemType.STORY_POST
                    viewModel.appNavigator.openTimelineDetails(
                        UrlUtils.getLastPathSegment(id),
                        navigationFlag,
                        isTab,
                        networkId
                    )
                }
            } else {
                viewModel.context.showToast(R.string.shared_missing_data_or_access_message)
            }
        } catch (e: Exception) {
            viewModel.errorReporter.handle(e)
        }
    }
}
