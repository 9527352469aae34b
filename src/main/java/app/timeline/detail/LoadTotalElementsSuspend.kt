/*
 * Fetches the comment total for one timeline item and stores it through the timeline repository.
 * invoke picks an id and a target type from the item type, then asks the comments interactor for
 * counts keyed by id. It writes totalElements only for the matching key. Any exception is passed
 * to the view model's error handler instead of propagating.
 */
package app.timeline.detail

import app.chat.model.TimelineItem
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsViewModel
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import kotlinx.coroutines.CoroutineScope

class LoadTotalElementsSuspend(
    val viewModel: TimelineDetailsViewModel, val item: TimelineItem
) {
    suspend operator fun invoke(scope: CoroutineScope): Unit {
        try {
            var itemId = ""
            var type = TargetTypeEnum.TIMELINE_ITEM
            // Blog and wiki items are counted by their article id with the matching article type.
            // Every other type uses the item's own id with TIMELINE_ITEM.
            when (this.item.itemType) {
                TimelineItemType.BLOG              -> {
                    itemId = this.item.data?.article?.id ?: ""
                    type = TargetTypeEnum.BLOG_ARTICLE
                }
                TimelineItemType.WIKI              -> {
                    itemId = this.item.data?.article?.id ?: ""
                    type = TargetTypeEnum.WIKI_ARTICLE
                }
                else                               -> {
                    itemId = this.item.id ?: ""
                }
            }
            val response = this.viewModel.commentsInteractor.fetchContent(
                type, this.viewModel.sharedPrefsStorage.userId(), listOf(itemId)
            )
            val counts = response.body()
            if (counts != null) {
                for (entry in counts.entries) {
                    // Keys other than the requested id are ignored, so at most one total is
                    // written per call.
                    if (entry.key == itemId) {
                        this.viewModel.timelineRepository.updateTotalElements(entry.value.totalElements, itemId)
                    }
                }
            }
        } catch (e: Exception) {
            this.viewModel.viewModelErrorHandler.handle(e)
        }
    }
}
