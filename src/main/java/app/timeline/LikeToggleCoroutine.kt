/*
 * Hands a like toggle for one timeline item, with its refresh flag, to the view model's timeline
 * interactor.
 */
package app.timeline

import app.chat.model.TimelineItem
import com.quaranix.messenger.android.feature.home.timeline.TimelineViewModel

class LikeToggleCoroutine(
    private val viewModel: TimelineViewModel,
    private val item: TimelineItem,
    private val refresh: Boolean
) {
    suspend operator fun invoke() {
        viewModel.timelineInteractor.toggleLike(item, refresh)
    }
}
