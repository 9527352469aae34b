/*
 * Maps one input to one output by a branch picked by kind: reading ids and flags, turning
 * connection states into socket events, wrapping stored items, unwrapping Retrofit responses into
 * values, Maybe or Completable, and cutting strings at ";". It serves both as a Kotlin function
 * and as an RxJava 3 Function, where a null result throws NullPointerException. Each branch casts
 * its input, so a value of the wrong type throws ClassCastException.
 */
package app.sync

import app.chat.model.FileUpload
import app.chat.model.BookmarkUIListItem
import app.chat.model.Channel
import app.chat.model.NewsEntity
import app.prefs.NewsItem
import app.repository.PageRepository
import androidx.work.WorkInfo
import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import com.quaranix.messenger.android.io.model.receive.PageItemResponse
import com.quaranix.messenger.android.io.model.receive.PreviewStatus
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse
import com.quaranix.messenger.android.io.network.UploadCancelledException
import com.quaranix.messenger.android.io.network.WebSocketService
import com.quaranix.messenger.android.io.network.exceptions.AppUpdateForcedException
import com.quaranix.messenger.android.io.persistence.data.SavedBookMarkItem
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import java.io.IOException
import retrofit2.Response

class ResponseMapper(val kind: Int) : Function1<Any?, Any?>, io.reactivex.rxjava3.functions.Function<Any, Any> {
    /** The same mapping for RxJava 3 chains (`map`), which take no null results. */
    override fun apply(value: Any): Any = invoke(value)!!

    override fun invoke(value: Any?): Any? {
        // Any kind outside 0 to 28 falls to the else branch at the end.
        when (kind) {
            0 -> {
                return (value as ChannelResponse).id
            }
            1 -> {
                return (value as Channel).deleted == false
            }
            2 -> {
                val state = value as Enum<*>?
                // A null state maps to -1, so it takes the same path as any unlisted value and
                // yields ErrorEvent.SECONDARY.
                val i = if (state == null) -1 else ConnectionStateSwitchMap.`$SwitchMap$state$ConnectionState`[state.ordinal]
                // Mapping of i: 1 gives OpenEvent, 2 gives a new CloseEvent, 3 and 5 give
                // ErrorEvent.INSTANCE, 4 gives ReadyEvent, and everything else gives
                // ErrorEvent.SECONDARY.
                val a: SocketEvent = if (i != 1) {
                    if (i != 2) {
                        val a = ErrorEvent.INSTANCE
                        if (i != 3) {
                            if (i != 4) {
                                if (i != 5) {
                                    ErrorEvent.SECONDARY
                                } else {
                                    a
                                }
                            } else {
                                ReadyEvent.INSTANCE
                            }
                        } else {
                            a
                        }
                    } else {
                        // Unlike the other events, CloseEvent is built fresh on each call.
                        CloseEvent()
                    }
                } else {
                    OpenEvent.INSTANCE
                }
                return a
            }
            3 -> {
                return (value as FileUpload).id
            }
            4 -> {
                // True only for a non-empty set.
                return !(value as Set<*>).isEmpty()
            }
            5 -> {
                // Kind 5 only checks that the input is a Boolean and always yields Unit.
                value as Boolean
                return Unit
            }
            6 -> {
                // True for every status but SUCCESS, null included, so PROCESSING gives true.
                return (value as PreviewStatus?) != PreviewStatus.SUCCESS
            }
            7 -> {
                val e = value as IOException
                // True for any IOException except these two kinds; any other Throwable fails the
                // cast.
                return e !is AppUpdateForcedException && e !is UploadCancelledException
            }
            8 -> {
                // Kinds 8 and 9 ignore the input's content: 8 always gives true for an Exception,
                // 9 always gives false for any value.
                value as Exception
                return true
            }
            9 -> {
                return false
            }
            10 -> {
                // The error itself is not used; kind 10 always yields Failed and kind 11 always
                // yields FAILED.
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
                return BookmarkUIListItem(
                        value as SavedBookMarkItem,
                        emptyList())
            }
            13 -> {
                // Kind 13 alone goes through unwrapResponse; kinds 14 to 16 and 19 to 22 use
                // unwrap.
                return ResponseUnwrapper.unwrapResponse(value as Response<*>)
            }
            14 -> {
                return ResponseUnwrapper.unwrap(value as Response<*>)
            }
            15 -> {
                return ResponseUnwrapper.unwrap(value as Response<*>)
            }
            16 -> {
                return ResponseUnwrapper.unwrap(value as Response<*>)
            }
            17 -> {
                val response = value as Response<*>
                if (!response.isSuccessful) {
                    // A failed response becomes an error Maybe, a successful one with a null body,
                    // such as an empty 204 reply, an empty Maybe, and otherwise one holding the
                    // body.
                    return Maybe.error<Any>(ResponseUnwrapper.toException(response))
                }
                val t = response.body()
                return if (t == null) Maybe.empty<Any>() else Maybe.just(t)
            }
            18 -> {
                val response = value as Response<*>
                if (!response.isSuccessful) {
                    // The body is ignored; only success or failure decides the result.
                    return Completable.error(ResponseUnwrapper.toException(response))
                }
                return Completable.complete()
            }
            19 -> {
                return ResponseUnwrapper.unwrap(value as Response<*>)
            }
            20 -> {
                return ResponseUnwrapper.unwrap(value as Response<*>)
            }
            21 -> {
                return ResponseUnwrapper.unwrap(value as Response<*>)
            }
            22 -> {
                return ResponseUnwrapper.unwrap(value as Response<*>)
            }
            23 -> {
                // Kinds 23 and 24 do the same wrapping.
                return NewsItem(value as NewsEntity)
            }
            24 -> {
                return NewsItem(value as NewsEntity)
            }
            25 -> {
                val item = value as PageItemResponse
                PageRepository.pagedListConfig
                // Kinds 25 and 26 both yield the page item's id.
                return item.id
            }
            26 -> {
                return (value as PageItemResponse).id
            }
            27 -> {
                // Keeps the text before the first ";", so "image/png; charset=x" gives
                // "image/png"; a string without ";" is returned whole.
                return (value as String).substringBefore(";")
            }
            28 -> {
                return (value as String).substringBefore(";")
            }
            else -> {
                // True when the set holds the string "USE_MESSAGING".
                return (value as Set<*>).contains("USE_MESSAGING")
            }
        }
    }
}
