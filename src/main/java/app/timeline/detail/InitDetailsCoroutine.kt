/*
 * Launches pollLikesAndComments in the view model's coroutine scope and returns the Job.
 */
package app.timeline.detail

import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsViewModel
import kotlinx.coroutines.launch

fun TimelineDetailsViewModel.initDetailsCoroutine() = launch { pollLikesAndComments() }
