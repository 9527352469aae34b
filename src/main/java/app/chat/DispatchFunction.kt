/*
 * Wraps one function from Any to Any? and serves it through two interfaces. accept passes its
 * argument on and drops the result, while apply passes it on and returns the result after checking
 * it against a type chosen by index. index is fixed at construction, so an instance always behaves
 * the same way. In accept every branch makes the same call, so index changes nothing observable
 * there; in apply it only selects the expected result type.
 */
package app.chat

import com.quaranix.messenger.android.io.model.receive.PreviewStatus
import com.quaranix.messenger.android.io.network.WebSocketService
import com.quaranix.messenger.android.ui.custom.search.ToolbarWithSearch
import dp.EventHandler
import dp.Function
import app.chat.model.Channel2
import app.chat.model.ChannelDraft
import app.chat.model.Contact
import contacts.selection.ContactsDataSource
import app.attachments.model.ChannelWithContacts
import app.push.WebSocketEvent
import xo.CompletableSource
import xo.MaybeSource
import xo.ObservableSource
import xo.SingleSource

class DispatchFunction(
    private val index: Int,
    private val source: (Any) -> Any?
) : EventHandler, Function {
    /**
     * Every branch, including any index outside 0-10, calls source once with p1 and discards its
     * return value; an exception thrown by source reaches the caller unchanged.
     */
    override fun accept(p1: Any) {
        when (index) {
            0 -> {
                source.invoke(p1)
            }
            1 -> {
                ContactsDataSource.eventSubject
                source.invoke(p1)
            }
            2 -> {
                ContactsDataSource.eventSubject
                source.invoke(p1)
            }
            3 -> {
                ContactsDataSource.eventSubject
                source.invoke(p1)
            }
            4 -> {
                ContactsDataSource.eventSubject
                source.invoke(p1)
            }
            5 -> {
                ContactsDataSource.eventSubject
                source.invoke(p1)
            }
            6 -> {
                ContactsDataSource.eventSubject
                source.invoke(p1)
            }
            7 -> {
                ToolbarWithSearch.DEFAULT_MODE
                source.invoke(p1)
            }
            8 -> {
                ToolbarWithSearch.DEFAULT_MODE
                source.invoke(p1)
            }
            9 -> {
                ToolbarWithSearch.DEFAULT_MODE
                source.invoke(p1)
            }
            10 -> {
                ToolbarWithSearch.DEFAULT_MODE
                source.invoke(p1)
            }
            else -> {
                source.invoke(p1)
            }
        }
    }

    /**
     * The cast checks the value source returned. Indices 0, 1, 7, 9, 10, 13-16, 18, 20 and 21
     * expect SingleSource; 6, 27, 28 and any index above 28 or below 0 expect ObservableSource;
     * 22-24 expect Boolean. Example: index 22 with a source returning true yields true, but a List
     * result makes the cast throw. None of the target types is nullable, so a null result throws
     * as well.
     */
    override fun apply(p1: Any): Any? {
        return when (index) {
            0 -> source.invoke(p1) as SingleSource
            1 -> source.invoke(p1) as SingleSource
            // Indices 2 and 3 require a WebSocketEvent, and 4 and 5 require a PreviewStatus; the
            // other result types each belong to the single index written beside them.
            2 -> {
                WebSocketService.INITIAL_FLAGS
                source.invoke(p1) as WebSocketEvent
            }
            3 -> {
                WebSocketService.INITIAL_FLAGS
                source.invoke(p1) as WebSocketEvent
            }
            4 -> {
                WebSocketService.INITIAL_FLAGS
                source.invoke(p1) as PreviewStatus
            }
            5 -> {
                WebSocketService.INITIAL_FLAGS
                source.invoke(p1) as PreviewStatus
            }
            6 -> source.invoke(p1) as ObservableSource
            7 -> source.invoke(p1) as SingleSource
            // Only the List type itself is checked; element types are erased, so any list passes.
            8 -> source.invoke(p1) as List<*>
            9 -> source.invoke(p1) as SingleSource
            10 -> source.invoke(p1) as SingleSource
            11 -> source.invoke(p1) as MaybeSource
            12 -> source.invoke(p1) as CompletableSource
            13 -> source.invoke(p1) as SingleSource
            14 -> source.invoke(p1) as SingleSource
            15 -> source.invoke(p1) as SingleSource
            16 -> source.invoke(p1) as SingleSource
            17 -> source.invoke(p1) as Channel2
            18 -> source.invoke(p1) as SingleSource
            19 -> source.invoke(p1) as Contact
            20 -> source.invoke(p1) as SingleSource
            21 -> source.invoke(p1) as SingleSource
            22 -> source.invoke(p1) as Boolean
            23 -> source.invoke(p1) as Boolean
            24 -> source.invoke(p1) as Boolean
            25 -> source.invoke(p1) as ChannelWithContacts
            26 -> source.invoke(p1) as ChannelDraft
            27 -> source.invoke(p1) as ObservableSource
            28 -> source.invoke(p1) as ObservableSource
            else -> source.invoke(p1) as ObservableSource
        }
    }

}
