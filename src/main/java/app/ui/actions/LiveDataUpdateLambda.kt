/*
 * Turns values from LiveData sources into what one MediatorLiveData holds, with caseIndex, fixed
 * at construction, picking how each value is read. Cases 0 to 4 unwrap an ArticleResult into a
 * page or community item. Case 5 maps a list of work statuses to socket events, case 6 turns a
 * float into an error code, and any other index passes a WebSocketEvent straight through.
 */
package app.ui.actions

import androidx.lifecycle.MediatorLiveData
import app.data.ArticleResult
import app.push.WebSocketEvent
import app.sync.CloseEvent
import app.sync.ErrorCodeEvent
import app.sync.ErrorEvent
import app.sync.OpenEvent
import app.sync.ReadyEvent
import app.sync.SocketEvent
import app.util.toCommunityItem
import app.util.toPageItem
import app.work.ItemWrapper
import app.work.Status
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.Page

/**
 * The caller must pair caseIndex with the value type that its source emits, because each branch
 * casts without checking and a mismatch throws ClassCastException.
 */
class LiveDataUpdateLambda(val target: MediatorLiveData<Any?>, val caseIndex: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (caseIndex) {
            0 -> {
                // A null result, or a result whose data is null, leaves target unchanged. Setting
                // value directly like this must happen on the main thread.
                val result = value as ArticleResult?
                if (result != null) {
                    val page = result.data as Page?
                    if (page != null) {
                        target.value = toPageItem(page)
                    }
                }
            }
            1 -> {
                val result = value as ArticleResult?
                if (result != null) {
                    val community = result.data as Community?
                    if (community != null) {
                        target.value = toCommunityItem(community)
                    }
                }
            }
            2 -> {
                val result = value as ArticleResult?
                if (result != null) {
                    val page = result.data as Page?
                    if (page != null) {
                        target.value = toPageItem(page)
                    }
                }
            }
            3 -> {
                val result = value as ArticleResult?
                if (result != null) {
                    val community = result.data as Community?
                    if (community != null) {
                        target.value = toCommunityItem(community)
                    }
                }
            }
            4 -> {
                val result = value as ArticleResult?
                if (result != null) {
                    val community = result.data as Community?
                    if (community != null) {
                        target.value = toCommunityItem(community)
                    }
                }
            }
            5 -> {
                val list = value as List<*>?
                if (!list!!.isEmpty()) {
                    val iterator = list.iterator()
                    while (iterator.hasNext()) {
                        val item = iterator.next() as ItemWrapper
                        val status: SocketEvent = when (item.status) {
                            Status.OPEN -> OpenEvent
                            Status.CLOSED -> CloseEvent()
                            // ERROR and CANCELLED both become ErrorEvent.FAILED, and any status
                            // not listed falls to ErrorEvent.DEFAULT.
                            Status.ERROR -> ErrorEvent.FAILED
                            Status.READY -> ReadyEvent
                            Status.CANCELLED -> ErrorEvent.FAILED
                            else -> ErrorEvent.DEFAULT
                        }
                        target.postValue(status)
                    }
                } else {
                    target.postValue(ErrorEvent.DEFAULT)
                }
            }
            6 -> {
                val f = value as Float?
                val i = f?.toInt() ?: 0
                target.value = ErrorCodeEvent(i)
            }
            else -> {
                target.value = value as WebSocketEvent
            }
        }
    }
}
