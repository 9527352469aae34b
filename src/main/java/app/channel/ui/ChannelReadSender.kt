package app.channel.ui

import com.quaranix.messenger.android.io.api.CoyoApiInterface

import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.internal.functions.ObjectHelper
import io.reactivex.rxjava3.subjects.PublishSubject
import persistence.ChannelReadItem
import app.analytics.RetryWithTimeout
import rxfunctions.RxFunctionAdapter
import unnamed.BoundFunction

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

/**
 * Builds [prefetchedStream] from the items pushed into [subject].
 */
class ChannelReadSender(
    scheduler: Scheduler,
    val apiInterface: CoyoApiInterface
) {
    /**
     * Every read mark pushed here feeds prefetchedStream; it emits nothing until something is pushed.
     */
    val subject = PublishSubject.create<ChannelReadItem>()
    val prefetchedStream = run {
        val source = subject
            .toFlowable(BackpressureStrategy.LATEST)
            .observeOn(scheduler)
        val mapper = RxFunctionAdapter(0, BoundFunction(this, 11))
        ObjectHelper.verifyPositive(2, "prefetch")
        val mapped = source.concatMapSingle(mapper)
        val unit = TimeUnit.SECONDS
        // After an error the stream starts again 2 seconds later, with no limit on the retries.
        val delayed = mapped.retryWhen { RetryWithTimeout(-1, 2L, unit)(io.reactivex.Flowable.fromPublisher(it)) }
        val bufferSize = Flowable.bufferSize()
        ObjectHelper.verifyPositive(bufferSize, "bufferSize")
        AtomicReference<Any?>()
        delayed.publish(bufferSize).refCount()
    }

    /** The sent read marks (EMPTY for one that failed), shared by all subscribers. */
    fun observeReadEvents(): Flowable<ChannelReadItem> = prefetchedStream
}
