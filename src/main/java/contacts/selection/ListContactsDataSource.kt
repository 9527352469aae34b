package contacts.selection

import errors.ErrorHandler
import mp.i0_2
import xo.h_2
import xo.o_2

/**
 * @param list - a [ObservableList] of [MemberItem] which will serve as a
 * data source.
 */
abstract class ListContactsDataSource(
    errorHandler: ErrorHandler,
    mainScheduler: o_2,
    backgroundScheduler: o_2,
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
     * toList copies the sub-range, so later edits to items don't alter a delivered page. Offset
     * plus pageSize must not exceed items.size, or subList throws.
     */
    final override fun createPage(offset: Long, pageSize: Long): i0_2<*, List<MemberItem>> =
        i0_2(
            h_2.i(items.subList(offset.toInt(), (offset + pageSize).toInt()).toList())
                .j(dbScheduler),
            { page: List<MemberItem> -> page },
            0
        )
}
