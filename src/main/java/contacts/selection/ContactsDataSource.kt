/*
 * Serves pages of MemberItem to the paging library from an in-memory ObservableList, and
 * invalidates itself whenever that list changes. loadInitial blocks on createPage for a
 * page-aligned range, while loadRange subscribes and answers through its callback; both set
 * loadingState around the fetch. bindStreams must run for list changes to reach invalidate(), and
 * invalidation clears disposables, which ends that change subscription and any pending range
 * loads.
 */
package contacts.selection

import androidx.paging.DataSource
import androidx.paging.PositionalDataSource
import androidx.lifecycle.MutableLiveData
import app.error.ErrorHandler
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.observers.LambdaObserver
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * A positional data source over contacts which is backed by an [ObservableList].
 */
abstract class ContactsDataSource(
    val errorHandler: ErrorHandler,
    val mainScheduler: Scheduler,
    val dbScheduler: Scheduler
) : PositionalDataSource<MemberItem>() {

    /**
     * Posted true before a page is fetched and false after it; postValue allows updates from a
     * background thread.
     */
    val loadingState = MutableLiveData<Boolean>()
    val disposables = CompositeDisposable()

    // Invalidation callback registered in bindStreams.
    val refreshCommand: () -> Unit = { disposables.clear() }

    /**
     * Shared by every instance; subscribing with Functions.ERROR_CONSUMER sends any error on it to
     * RxJavaPlugins.onError.
     */
    companion object {
        @JvmField
        val eventSubject = PublishSubject.create<Any>()

        init {
            eventSubject.subscribe({ }, Functions.ERROR_CONSUMER)
        }
    }

    final override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<MemberItem>) {
        // Every subclass must be a ListContactsDataSource, or this cast throws.
        val from = (this as ListContactsDataSource).items.size
        if (from == 0) {
            callback.onResult(emptyList(), 0, 0)
        } else {
            // Aligns the requested position to the page size and keeps it inside the list.
            val pageSize = params.pageSize
            val pageOffset = params.requestedStartPosition / pageSize * pageSize
            // Start position, capped at pageOffset and at least 0, so the load still fits inside
            // the list: with 100 items, pageSize 20, requestedLoadSize 60 and
            // requestedStartPosition 45, pageOffset is 40 and this gives (100-60+19)/20*20 = 40.
            val numPages = (
                (from - params.requestedLoadSize + pageSize - 1) / pageSize * pageSize
                ).coerceAtMost(pageOffset)
                .coerceAtLeast(0)

            // With the numbers above, min(100-40, 60) = 60 items.
            val size = (from - numPages).coerceAtMost(params.requestedLoadSize)

            loadingState.postValue(true)

            // Blocks the calling thread until createPage emits its first list.
            val page = createPage(numPages.toLong(), size.toLong()).observeOn(dbScheduler).blockingFirst().also {
                loadingState.postValue(false)
            }

            // A page is delivered only when it has exactly the expected length; otherwise invalidate() runs
            // and nothing reaches the callback.
            if (page.size == size) {
                callback.onResult(page, numPages, from)
            } else {
                invalidate()
            }
        }
    }

    final override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<MemberItem>) {
        // using posts true on subscribe and false once the page stream ends or is disposed.
        val source: Observable<List<MemberItem>> = Observable.using(
            { loadingState.postValue(true) },
            { _: Unit -> createPage(params.startPosition.toLong(), params.loadSize.toLong()) },
            { _: Unit -> loadingState.postValue(false) }
        )
        val observer = LambdaObserver<List<MemberItem>>(
            { page -> callback.onResult(page) },
            errorHandler::handle, Functions.EMPTY_ACTION, Functions.emptyConsumer()
        )
        source.subscribe(observer)
        // Kept so that clearing disposables also cancels range loads still pending.
        disposables.add(observer)
    }

    abstract fun createPage(offset: Long, pageSize: Long): Observable<List<MemberItem>>

    fun bindStreams() {
        // On invalidation, refreshCommand clears disposables, which stops the change subscription
        // below and any pending loadRange.
        addInvalidatedCallback(DataSource.InvalidatedCallback(refreshCommand))

        val changes = (this as ListContactsDataSource).items.changes
        val hidden = changes.hide()
        val merged = Observable.fromArray(
            *arrayOf<ObservableSource<Unit>>(Observable.just(Unit), hidden.map { _: Any -> Unit })
        ).flatMap(Functions.identity(), 2)

        // skip(1) drops the leading Unit, so only actual list changes call invalidate, on
        // mainScheduler.
        val source = merged.skip(1).observeOn(mainScheduler)
        val observer = LambdaObserver<Unit>(
            { invalidate() },
            errorHandler::handle, Functions.EMPTY_ACTION, Functions.emptyConsumer()
        )
        source.subscribe(observer)
        disposables.add(observer)
    }
}
