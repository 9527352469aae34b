package app.sync

import app.repository.ApiResponse
import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.model.receive.MessageResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.launch

/**
 * The items of one sync page as the paging driver sees them: each with the updatedId it is
 * ordered by. Items without an updatedId are left out.
 */
class SyncPage(page: ContentResponse<*>) {
    val content: List<UpdatedIdProvider> = page.content.orEmpty().mapNotNull { item ->
        when (item) {
            is UpdatedIdProvider -> item
            is MessageResponse -> UpdatedIdOf(item.updatedId)
            is ChannelResponse -> UpdatedIdOf(item.updatedId)
            else -> null
        }
    }
}

private class UpdatedIdOf(override val updatedId: Long) : UpdatedIdProvider

/** The page in a sync response's body, or null when the body is not a page. */
val ApiResponse<*>.body: SyncPage?
    get() = (body() as? ContentResponse<*>)?.let(::SyncPage)

/**
 * Runs the sync under [job] and returns a channel of the items each page stored: every page the
 * driver fetches goes through [SyncCoordinator.pendingItems] (which saves it and moves the sync
 * marker) before its items are sent on. While the sync is active (it has not reached its end
 * yet) it pages through everything from the start; otherwise, when enabled, it fetches the latest
 * changes from the stored marker ([SyncCoordinator.loadLatest]) and pages on from there. The
 * channel closes when paging ends, or with the error that stopped it.
 */
fun <T> SyncCoordinator<T>.run(job: Job): ReceiveChannel<List<T>> {
    val stored = Channel<List<T>>()
    launch(job) {
        try {
            val pages = when {
                isActive() -> startSync(job)
                isEnabled() -> latestPages(job)
                else -> null
            }
            if (pages != null) {
                for (page in pages) {
                    stored.send(pendingItems(page as ApiResponse<*>))
                }
            }
            stored.close()
        } catch (e: Throwable) {
            stored.close(e)
            if (e is kotlinx.coroutines.CancellationException) throw e
        }
    }
    return stored
}

/** What the sync's pages channel carries: each page's response. */
typealias SaveResponseMessage = Any

/** The pages from [SyncCoordinator.loadLatest] on, as [SyncCoordinator.startSync] gives its pages. */
private fun SyncCoordinator<*>.latestPages(job: Job): ReceiveChannel<Any> {
    val pages = Channel<Any>()
    launch(job) {
        saveResponseLoop(pages)
    }.invokeOnCompletion { pages.close(it) }
    return pages
}
