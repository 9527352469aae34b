package contacts.selection

import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * A simple wrapper around [List] which provides a stream of changes happening
 * to its content.
 *
 * @param list - a list whose changes are being observed; every change
 * is propagated to [changes].
 *
 * @see ItemAdded
 * @see ItemRemoved
 * @see ListCleared
 */
class ObservableList(list: MutableList<MemberItem>) : MutableList<MemberItem> by list {

    /**
     * Only the mutators overridden below emit changes. The others, such as addAll or set, reach
     * the list through delegation and emit nothing.
     */
    val delegate: MutableList<MemberItem> = list

    val changes = PublishSubject.create<Any>()

    override fun add(element: MemberItem): Boolean = synchronized(delegate) {
        val added = delegate.add(element)
        // An event is emitted only when the add actually changed the list.
        if (added) changes.onNext(ItemAdded(element))
        added
    }

    override fun remove(element: MemberItem): Boolean = synchronized(delegate) {
        val removed = delegate.remove(element)
        // Removing an absent element emits nothing.
        if (removed) changes.onNext(ItemRemoved(element))
        removed
    }

    override fun clear() {
        synchronized(delegate) {
            delegate.clear()
        }
        // This emits outside the lock, and ListCleared is sent even when the list was already
        // empty.
        changes.onNext(ListCleared)
    }
}
