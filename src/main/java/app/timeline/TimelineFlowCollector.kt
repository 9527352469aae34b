/*
 * Collects the view model's state flow, handing every emission to a TimelineStateCollector until
 * cancelled.
 */
package app.timeline

import timeline.TimelineFragment

class TimelineFlowCollector(
    private val fragment: TimelineFragment,
) {

    suspend fun run() {
        fragment.viewModel.stateFlow.collect(TimelineStateCollector(fragment))
    }
}
