/*
 * Waits for the engine's Job, then shuts down every selection, even on cancellation.
 */
package clientengine

import kotlinx.coroutines.Job

suspend fun ClientEngine.shutdownEngines() {
    try {
        context[Job]!!.join()
    } finally {
        for (selection in selections) {
            selection.value.I.g()
            selection.value.e.e().shutdown()
        }
    }
}
