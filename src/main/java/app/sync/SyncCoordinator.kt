/*
 * Base for paged syncs that stream every page response through a channel. startSync launches a
 * loop under the caller's job. collectUpdates fetches forward with no bounds first. It then
 * continues from each page's boundary updated id until the backend reports finished, shouldProcess
 * declines, or the channel closes. Subclasses supply the fetch calls and the enabled, active and
 * direction rules.
 */
package app.sync

import com.quaranix.messenger.android.io.model.receive.ContentResponse
import app.repository.ApiResponse
import app.repository.isFinished
import app.repository.syncDirection
import app.sync.withRetry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

abstract class SyncCoordinator<T>(
    protected val dispatcher: CoroutineContext
) : CoroutineScope {

    /**
     * Replaced by startSync, so launched work is a child of the caller's job and cancelling that
     * job stops it.
     */
    private var job: Job = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = dispatcher + job

    /**
     * Defaults to the property, whose default calls back here, so a subclass that overrides
     * neither recurses without end.
     */
    open fun isEnabled(): Boolean = enabled
    open fun isActive(): Boolean = active

    /**
     * A missing direction stops the paging loop, for example when the first request failed and no
     * response exists.
     */
    @JvmName("shouldProcessResponse")
    fun shouldProcess(type: SyncDirection?): Boolean = type != null && shouldProcess(type)

    /** Whether this sync runs at all; a subclass gives either this or [isEnabled]. */
    open val enabled: Boolean
        get() = isEnabled()

    /** Whether this sync still has pages to fetch; a subclass gives either this or [isActive]. */
    open val active: Boolean
        get() = isActive()

    /** Whether the paging loop goes on after a page requested in [type]. */
    open fun shouldProcess(type: SyncDirection): Boolean = true

    abstract fun loadLatest(): Deferred<*>

    abstract fun loadAll(): Deferred<*>

    abstract fun fetchItems(direction: SyncDirection, lo: Long?, hi: Long?): Deferred<*>

    abstract fun pendingItems(response: ApiResponse<*>): List<T>

    fun startSync(job: Job): ReceiveChannel<*> {
        this.job = job

        // A rendezvous channel: each page send suspends until the consumer receives it.
        val updatesChannel = Channel<Any>()

        // When the loop ends, the channel is closed with the failure cause, or normally if the
        // loop returned.
        launch(coroutineContext) {
            collectUpdates({ fetchItems(SyncDirection.FORWARD, null, null).await() as ApiResponse<*> }, updatesChannel)
        }.invokeOnCompletion { updatesChannel.close(it) }

        return updatesChannel
    }

    // Keeps requesting pages until the backend reports the end or shouldProcess() stops the loop.
    internal suspend fun collectUpdates(
        initialRequest: suspend () -> ApiResponse<*>,
        updatesChannel: SendChannel<Any>
    ) {
        var request = initialRequest
        var response: ApiResponse<*>? = null
        do {
            try {
                response = withRetry {
                    // Each page is sent before the finished check, so the last page also reaches
                    // the receiver.
                    request().also { updatesChannel.send(it) }
                }
                if (response.isFinished()) return
                // Later requests continue in the previous page's direction, starting from its
                // boundary updated id.
                request = {
                    val previous = response!!
                    fetchItems(previous.syncDirection(), latestUpdatedId(previous), null).await() as ApiResponse<*>
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // Any other failure closes the channel with that error, so the loop condition ends
                // the loop and the receiver gets the error.
                updatesChannel.close(e)
            }
        } while (shouldProcess(response?.syncDirection()) && !updatesChannel.isClosedForSend)
    }

    /**
     * Forward pages yield the largest updated id and backward pages the smallest; for example, ids
     * 5, 9, 7 give 9 or 5, and an empty page gives Long.MIN_VALUE.
     */
    private fun latestUpdatedId(
        response: ApiResponse<*>
    ): Long {
        val items = response.body!!.content
        val upstreamIds = items.map { it.updatedId }

        val maxId = when (response.syncDirection()) {
            SyncDirection.FORWARD -> upstreamIds.maxOfOrNull { it } ?: Long.MIN_VALUE
            SyncDirection.BACKWARD -> upstreamIds.minOfOrNull { it } ?: Long.MIN_VALUE
            SyncDirection.FORWARD -> Long.MIN_VALUE
        }
        return maxId
    }
}
