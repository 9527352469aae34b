package contacts.selection

import app.error.ErrorHandler
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

/**
 * @param list - a [ObservableList] of [MemberItem] which will serve as a
 * data source.
 */
abstract class ListContactsDataSource(
    errorHandler: ErrorHandler,
    mainScheduler: Scheduler,
    backgroundScheduler: Scheduler,
    list: ObservableList
) : ContactsDataSource(errorHandler, mainScheduler, backgroundScheduler) {

    val items: ObservableList = list

    companion object {
        const val DEFAULT_OFFSET = 0
    }

    init {
        bindStreams()
    }

    /**
     * toList copies the sub-range under the lock that the list's changes hold, so later edits to
     * items don't alter a delivered page. Offset plus pageSize must not exceed items.size, or
     * subList throws.
     */
    final override fun createPage(offset: Long, pageSize: Long): Observable<List<MemberItem>> =
        Observable.just(synchronized(items.delegate) { items.subList(offset.toInt(), (offset + pageSize).toInt()).toList() })
                .observeOn(dbScheduler)
            .map { page: List<MemberItem> -> page }
}
