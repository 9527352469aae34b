/*
 * Each call to g builds a new contacts data source from the owner's error handler, schedulers and
 * selected contacts, binds its streams, stores it in state and returns it.
 */
package contacts.selection

import androidx.lifecycle.t0_2
import app.data.dao.g_2
import id.MessageRepository
import id.TimelineItemClickListener
import x8.q1_2
import x8.r0_2

abstract class SelectionViewModel : g_2<Int, MemberItem>() {
    val state = t0_2<ContactsDataSource>()

    final override fun g(): r0_2<Int, MemberItem> {
        // Detaches the previously created source before a new one replaces it.
        state.d()?.let {
            it.disposables.c()
            it.g(q1_2(it.refreshCommand))
        }

        // The subclass must implement TimelineItemClickListener, or this cast throws
        // ClassCastException.
        val owner = this as TimelineItemClickListener
        val source: ContactsDataSource = MessageRepository(
            owner.errorHandler,
            owner.mainScheduler,
            owner.backgroundScheduler,
            owner.selectedContacts
        )
        source.bindStreams()
        state.j(source)
        return source
    }
}
