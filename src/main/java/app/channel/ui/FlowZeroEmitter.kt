/*
 * Emits a single 0 into the given collector, then returns.
 */
package app.channel.ui

import kotlinx.coroutines.flow.FlowCollector

class FlowZeroEmitter {
    suspend operator fun invoke(collector: FlowCollector<Int>) {
        collector.emit(0)
    }
}
