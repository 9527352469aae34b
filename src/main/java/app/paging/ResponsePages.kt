@file:JvmName("ResponsePages")

package app.paging

import com.quaranix.messenger.android.io.model.receive.ContentResponse
import retrofit2.Response

/**
 * Whether this page response ends the list: the server says it is the last page, or it carried
 * no items (an unsuccessful response or an empty body ends it too).
 */
fun Response<out ContentResponse<*>>.isLastPage(): Boolean {
    val page = body() ?: return true
    return page.last || page.content.isNullOrEmpty()
}
