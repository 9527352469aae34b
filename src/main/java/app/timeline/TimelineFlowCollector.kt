package app.timeline

class TimelineFlowCollector(
    private val fragment: TimelineFragment,
) {

    suspend fun run() {
        // Suspends until the state flow completes or the collecting coroutine is cancelled.
        fragment.getViewModel().stateFlow.collect(TimelineStateCollector(fragment))
    }
}
