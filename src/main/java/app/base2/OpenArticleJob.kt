package app.base2

import app.analytics.UrlUtils
import app.chat.model.NewsEntity
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import kotlin.jvm.internal.u_2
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
                    viewModel.session.currentId()
                )
            }
            // A null result, null response or failed response all fall through to the missing-data
            // message.
            if (result?.response?.isSuccessful() == true) {
                // BLOG items open as articles; every other type, including a null body, opens
                // timeline details.
                val isTimeline = result.body?.getItemType() == TimelineItemType.BLOG
                if (isTimeline) {
                    val params = result.body?.getData()?.article?.target?.params
                    // Missing params become empty strings rather than aborting navigation.
                    val entity = NewsEntity(params?.articleId ?: "", params?.senderId ?: "", params?.appId ?: "")
                    viewModel.appNavigator.openBlogArticles(entity, navigationFlag, networkId)
                } else {
                    // Only STORY_POST items open as a tab; a null body gives false.
                    val isTab = result.body?.getItemType() == TimelineItemType.STORY_POST
                    viewModel.appNavigator.openTimelineDetails(
                        UrlUtils.getLastPathSegment(id),
                        navigationFlag,
                        isTab,
                        networkId
                    )
                }
            } else {
                u_2.K(viewModel.context, R.string.shared_missing_data_or_access_message)
            }
        } catch (e: Exception) {
            viewModel.errorReporter.report(e)
        }
    }
}
