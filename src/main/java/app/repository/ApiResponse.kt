package app.repository

import app.sync.SyncDirection
import app.sync.body
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import retrofit2.Response

/**
 * A page answer of the sync engine: the Retrofit response of a paged list call
 * (getChannels, getContacts, getMessages), whose request still carries the paging parameters.
 */
typealias ApiResponse<T> = Response<T>

/**
 * True when no further page follows this one: the call failed, the body is not a page, the server
 * marked it as the last one, or it holds no item with an updatedId to page on from.
 */
fun ApiResponse<*>.isFinished(): Boolean {
    if (!isSuccessful) return true
    val page = body() as? ContentResponse<*> ?: return true
    return page.last || body?.content.isNullOrEmpty()
}

/**
 * The direction the page was requested in, read from the request's `sort` parameter
 * ("updatedId,ASC" forward, "updatedId,DESC" backward).
 */
fun ApiResponse<*>.syncDirection(): SyncDirection {
    val sort = raw().request.url.queryParameter("sort")
    return SyncDirection.values().firstOrNull { it.apiValue == sort } ?: SyncDirection.FORWARD
}
