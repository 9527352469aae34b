package network

import app.repository.isFinished
import app.repository.syncDirection
import app.sync.LoadDirection
import app.sync.SyncDirection
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import retrofit2.Response

/**
 * Reads the paging state of a sync page (a Retrofit response of a paged list call).
 */

/** True when the server has more items after this page in the requested direction. */
fun Response<*>.hasMore(): Boolean = !isFinished()

/** The direction this page was requested in. */
fun Response<*>.direction(): SyncDirection = syncDirection()

/** True when the page holds items, so the sync marker moves to a new value. */
val Response<*>.isNewLastSync: Boolean
    get() = isSuccessful && !(body() as? ContentResponse<*>)?.content.isNullOrEmpty()

/** The direction this page of messages was loaded in. */
val Response<*>.loadDirection: LoadDirection
    get() = syncDirection()
