package app.timeline

import kotlinx.coroutines.flow.FlowCollector
import timeline.TimelineFragment

/** Hands the timeline's state, the user's welcome text (the view model's stateFlow), to [fragment]. */
class TimelineStateCollector(private val fragment: TimelineFragment) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        fragment.welcomeText = value as String?
    }
}
