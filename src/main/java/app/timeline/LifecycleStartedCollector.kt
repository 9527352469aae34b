/*
 * Collects the fragment's view-model state only while its view lifecycle is STARTED;
 * repeatOnLifecycle cancels collection on stop and restarts it on each start.
 */
package app.timeline

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import timeline.TimelineFragment

class LifecycleStartedCollector(
    private val fragment: TimelineFragment,
) {

    suspend fun run() {
        val lifecycleOwner = fragment.viewLifecycleOwner
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            TimelineFlowCollector(fragment).run()
        }
    }
}
