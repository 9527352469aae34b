package contacts.selection

import a2.s2_2
import androidx.lifecycle.t0_2
import errors.ErrorHandler
import g0.s_2
import hp.i_2
import l7.k0_2
import mp.d1_2
import mp.f0_2
import mp.i0_2
import mp.k1_2
import x8.q1_2
import x8.y5_2
import xo.h_2
import xo.k_2
import xo.o_2
import yp.d_2

/**
 * A positional data source over contacts which is backed by an [ObservableList].
 */
abstract class ContactsDataSource(
    val errorHandler: ErrorHandler,
    val mainScheduler: o_2,
    val dbScheduler: o_2
) : y5_2<MemberItem>() {

    val loadingState = t0_2<Boolean>()
    val disposables = ap.b_2(0)

    // Invalidation callback registered in bindStreams.
    val refreshCommand: () -> Unit = { disposables.c() }

    companion object {
        @JvmField
        val eventSubject = d_2<Any>()

        init {
            eventSubject.a(i_2<Any>({ }, fp.f_2.e))
        }
    }

    /**
     * Initial load, run against the current size of the backing list.
     */
    final override fun h(params: k0_2, callback: lk.b_2<MemberItem>) {
        val from = (this as ListContactsDataSource).items.size
        if (from == 0) {
            // An empty list gives an empty result at position 0 without touching the scheduler.
            callback.m(0, 0, emptyList())
        } else {
            // Aligns the requested position to the page size and keeps it inside the list.
            val pageSize = params.c
            // With 45 items, a=23, b=20, c=10: pageOffset is 20, the last aligned start that fits
            // is 30, capped to 20, so size is 20.
            val pageOffset = params.a / pageSize * pageSize
            val numPages = (
                (from - params.b + pageSize - 1) / pageSize * pageSize
                ).coerceAtMost(pageOffset)
                .coerceAtLeast(0)

            val size = (from - numPages).coerceAtMost(params.b)

            loadingState.j(true)

            // This blocks the calling thread until the page has been built on dbScheduler.
            val page = createPage(numPages.toLong(), size.toLong()).j(dbScheduler).c().also {
                loadingState.j(false)
            }

            // A page is delivered only when it has exactly the expected length; otherwise c() runs
            // and nothing reaches the callback.
            if (page.size == size) {
                callback.m(numPages, from, page)
            } else {
                c()
            }
        }
    }

    final override fun i(params: s2_2, callback: mi.f_2<MemberItem>) {
        val source: h_2<List<MemberItem>> = k1_2(
            { loadingState.j(true) },
            { _: Unit -> createPage(params.a.toLong(), params.b.toLong()) },
            { _: Unit -> loadingState.j(false) }
        )
        val observer = i_2<List<MemberItem>>(
            { page -> callback.onResult(page) },
            errorHandler::handle
        )
        source.a(observer)
        // Tracking the observer in disposables lets refreshCommand cancel loads still in flight.
        s_2.B(disposables, observer)
    }

    abstract fun createPage(offset: Long, pageSize: Long): i0_2<*, List<MemberItem>>

    fun bindStreams() {
        a(q1_2(refreshCommand))

        val changes = (this as ListContactsDataSource).items.changes
        val hidden = f0_2(changes, 0)
        // Unit is emitted once at the start, and again for every list change.
        val merged = h_2.h(
            arrayOf<k_2<Unit>>(h_2.i(Unit), i0_2(hidden, { _: Any -> Unit }, 0))
        ).g(fp.f_2.a, 2)

        val source = d1_2(merged, 0).n().j(mainScheduler)
        val observer = i_2<Unit>(
            { c() },
            errorHandler::handle
        )
        source.a(observer)
        s_2.B(disposables, observer)
    }
}
