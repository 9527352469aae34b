/*
 * Launches a coroutine in the view model's scope that passes an item and the isCoroutine flag to
 * the interactor's updateItem, and returns the Job.
 */
package app.timeline.detail

import app.chat.model.TimelineItem
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsViewModel
import kotlinx.coroutines.launch

fun TimelineDetailsViewModel.updateItemCoroutine(timelineItem: TimelineItem, isCoroutine: Boolean) =
        launch {
            timelineInteractor.updateItem(timelineItem, isCoroutine)
        }
