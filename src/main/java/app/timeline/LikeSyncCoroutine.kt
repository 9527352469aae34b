/*
 * Sends the user's like or reaction for one timeline list item to the backend when invoked. If the
 * reactions feature is on, the item's previous sender reaction and the new reaction type go to the
 * reactions repository. Otherwise the item's likedBySender state picks between unliking, or
 * tracking the like in analytics and then liking. Only that second path catches exceptions and
 * hands them to the view model's error handler.
 */
package app.timeline

import app.prefs.TimelineUIListItem
import com.quaranix.messenger.android.feature.home.timeline.TimelineViewModel
import fileDetails.isReactionsEnabled
import fileDetails.trackLike

class LikeSyncCoroutine(
    private val viewModel: TimelineViewModel,
    private val item: TimelineUIListItem,
    private val reactionType: String
) {
    suspend operator fun invoke() {

        if (viewModel.featureManager.isReactionsEnabled()) {
            val socialReactionsRepository = viewModel.socialReactionsRepository
            val timelineItem = item.timelineItem

            // Null when the item has no likeCountResponse, and passed on as is.
            val latestReaction = timelineItem.likeCountResponse?.senderReaction
            val targetType = timelineItem.targetType
            val targetId = timelineItem.realTargetId
            // The token is read here but not passed on
            viewModel.sharedPrefsStorage.getAccessToken()
            // This call sits outside any try block, so its exceptions reach the caller of invoke.
            socialReactionsRepository.react(latestReaction, reactionType, targetType, targetId)
        } else {
            try {
                val timelineItem = item.timelineItem
                val likeCountResponse = timelineItem.likeCountResponse

                val likesRepository = viewModel.likesRepository

                // A null likeCountResponse, or a likedBySender that is null or false, takes the
                // like branch.
                if (likeCountResponse?.likedBySender == true) {
                    val targetType = timelineItem.targetType
                    val targetId = timelineItem.realTargetId
                    val token = viewModel.sharedPrefsStorage.getUserId()
                    likesRepository.unlike(targetType, targetId, token)
                } else {
                    val mixpanelManager = viewModel.mixpanelManager
                    val timelineItemId = timelineItem.realTargetId
                    val targetType = timelineItem.targetType.value

                    // Tracking runs before the like request, so it is recorded even if that
                    // request throws.
                    mixpanelManager.trackLike(timelineItemId, targetType, reactionType)

                    val targetType2 = timelineItem.targetType
                    val targetId = timelineItem.realTargetId
                    val token = viewModel.sharedPrefsStorage.getUserId()
                    likesRepository.like(targetType2, targetId, token)
                }
            } catch (e: Exception) {
                viewModel.viewModelErrorHandler.handle(e)
            }
        }
    }
}
