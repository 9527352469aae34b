/*
 * Renders one lazy-list row by index, as a Community row when kind is 0 and as a Page row
 * otherwise. On each call it fetches the ImageLoader and UrlResolver from their providers and
 * passes them, with the index and both callbacks, to a row helper.
 */
package app.attachments.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.analytics.UrlResolver
import app.community.BaseDao
import app.persistence.dao.ErrorReporter
import coil.ImageLoader
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.Page

class LazyItemContent(
    private val items: List<*>,
    private val stateProvider: () -> ImageLoader,
    private val actionProvider: () -> UrlResolver,
    private val onSelect: Function2<*, *, *>,
    private val onOpen: Function1<*, *>,
    private val kind: Int
) {
    // kind 0 renders community rows, any other kind renders page rows
    @Composable
    fun renderItem(scope: LazyItemScope, index: Int) {
        // items must hold Community elements when kind is 0 and Page elements for any other kind,
        // or the cast throws a ClassCastException.
        when (kind) {
            0 -> {
                val item = items[index] as Community
                val state = stateProvider()
                val action = actionProvider()
                BaseDao.communityItem(item, index, state, action, onSelect, onOpen)
            }
            else -> {
                val item = items[index] as Page
                val state = stateProvider()
                val action = actionProvider()
                ErrorReporter.pageItem(item, index, state, action, onSelect, onOpen)
            }
        }
    }
}
