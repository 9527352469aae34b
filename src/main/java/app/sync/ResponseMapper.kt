package app.sync

import app.chat.model.Attachment2
import app.chat.model.BookmarkListItem
import app.chat.model.Channel2
import app.chat.model.NewsEntity
import app.data.BaseDao
import app.prefs.NewsItem
import app.repository.ComposerGuard
import app.repository.PageRepository
import ba.g0_2
import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import com.quaranix.messenger.android.io.model.receive.PageItemResponse
import com.quaranix.messenger.android.io.model.receive.PreviewStatus
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse
import com.quaranix.messenger.android.io.network.UploadCancelledException
import com.quaranix.messenger.android.io.network.WebSocketService
import com.quaranix.messenger.android.io.network.exceptions.AppUpdateForcedException
import com.quaranix.messenger.android.io.persistence.data.SavedBookMarkItem
import ip.b_2
import ip.f_2
import java.io.IOException
import kp.c_2
import kp.d_2
import kp.j_2
import mx.u0_2

/**
 * Each instance serves as one lambda chosen by kind; any kind not matched by a branch falls
 * through to the set-membership check at the end.
 */
class ResponseMapper(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                return (value as ChannelResponse).id
            }
            1 -> {
                return (value as Channel2).deleted == false
            }
            2 -> {
                val info = value as g0_2?
                val state = info?.b
                // A null state maps to -1, so it takes the same path as any unlisted value and
                // yields ErrorEvent.secondary.
                val i = if (state == null) -1 else ConnectionStateSwitchMap.stateMapping[state.ordinal]
                // Mapping of i: 1 gives OpenEvent, 2 gives a new CloseEvent, 3 and 5 give
                // ErrorEvent.primary, 4 gives ReadyEvent, and everything else gives
                // ErrorEvent.secondary.
                val a: SocketEvent = if (i != 1) {
                    if (i != 2) {
                        val a = ErrorEvent.primary
                        if (i != 3) {
                            if (i != 4) {
                                if (i != 5) {
                                    ErrorEvent.secondary
                                } else {
                                    a
                                }
                            } else {
                                ReadyEvent.instance
                            }
                        } else {
                            a
                        }
                    } else {
                        CloseEvent()
                    }
                } else {
                    OpenEvent.instance
                }
                return a
            }
            3 -> {
                return (value as Attachment2).id
            }
            4 -> {
                // This is true only when the set has at least one element.
                return !(value as Set<*>).isEmpty()
            }
            5 -> {
                value as Boolean
                return Unit
            }
            6 -> {
                // A null status differs from SUCCESS, so it is treated like a failure.
                return (value as PreviewStatus?) != PreviewStatus.SUCCESS
            }
            7 -> {
                val e = value as IOException
                // Forced-update and cancelled-upload errors return false. Every other IOException
                // returns true.
                return e !is AppUpdateForcedException && e !is UploadCancelledException
            }
            8 -> {
                value as Exception
                return true
            }
            9 -> {
                return false
            }
            10 -> {
                val e = value as Throwable
                WebSocketService.INITIAL_FLAGS
                return WebSocketResponse.Failed
            }
            11 -> {
                val e = value as Throwable
                WebSocketService.INITIAL_FLAGS
                return PreviewStatus.FAILED
            }
            12 -> {
                return BookmarkListItem(
                        value as SavedBookMarkItem,
                        emptyList())
            }
            13 -> {
                return BaseDao.unwrapResponse(value as u0_2<*>)
            }
            14 -> {
                return ComposerGuard.unwrap(value as u0_2<*>)
            }
            15 -> {
                return ComposerGuard.unwrap(value as u0_2<*>)
            }
            16 -> {
                return ComposerGuard.unwrap(value as u0_2<*>)
            }
            17 -> {
                val response = value as u0_2<*>
                // When the response is unsuccessful, its error is wrapped. When it is successful
                // but has a null body, the result is c_2.e rather than a wrapped null.
                if (!response.a.N()) {
                    return d_2(ComposerGuard.toException(response), 0)
                }
                val t = response.b
                return if (t == null) c_2.e else j_2(t)
            }
            18 -> {
                val response = value as u0_2<*>
                if (!response.a.N()) {
                    return b_2(ComposerGuard.toException(response), 1)
                }
                return f_2.e
            }
            19 -> {
                return ComposerGuard.unwrap(value as u0_2<*>)
            }
            20 -> {
                return ComposerGuard.unwrap(value as u0_2<*>)
            }
            21 -> {
                return ComposerGuard.unwrap(value as u0_2<*>)
            }
            22 -> {
                return ComposerGuard.unwrap(value as u0_2<*>)
            }
            23 -> {
                return NewsItem(value as NewsEntity)
            }
            24 -> {
                return NewsItem(value as NewsEntity)
            }
            25 -> {
                val item = value as PageItemResponse
                PageRepository.pagedListConfig
                return item.id
            }
            26 -> {
                return (value as PageItemResponse).id
            }
            27 -> {
                // Only the part before the first ';' is kept, so "a;b" gives "a". A string with no
                // ';' comes back unchanged.
                return (value as String).substringBefore(";")
            }
            28 -> {
                return (value as String).substringBefore(";")
            }
            else -> {
                // Used for any kind above 28, and also for any kind without its own branch.
                return (value as Set<*>).contains("USE_MESSAGING")
            }
        }
    }
}
