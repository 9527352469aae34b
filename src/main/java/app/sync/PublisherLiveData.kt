package app.sync

import androidx.lifecycle.LiveData
import java.util.concurrent.atomic.AtomicReference
import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription

/**
 * LiveData over a Reactive Streams publisher: subscribes while the live data has active observers
 * and cancels when it has none; values are posted to the main thread. Stands in for
 * androidx.lifecycle's `toLiveData()` (lifecycle-reactivestreams-ktx), which the build lacks.
 */
fun <T> Publisher<T>.toLiveData(): LiveData<T> = PublisherLiveData(this)

private object CancelledSubscription : Subscription {
    override fun request(n: Long) {}
    override fun cancel() {}
}

private class PublisherLiveData<T>(private val publisher: Publisher<T>) : LiveData<T>() {
    private val current = AtomicReference<LiveDataSubscriber?>()

    override fun onActive() {
        val subscriber = LiveDataSubscriber()
        current.set(subscriber)
        publisher.subscribe(subscriber)
    }

    override fun onInactive() {
        current.getAndSet(null)?.cancel()
    }

    private inner class LiveDataSubscriber : AtomicReference<Subscription?>(), Subscriber<T> {
        override fun onSubscribe(s: Subscription) {
            if (compareAndSet(null, s)) s.request(Long.MAX_VALUE) else s.cancel()
        }

        override fun onNext(item: T) {
            postValue(item)
        }

        override fun onError(t: Throwable) {
            current.compareAndSet(this, null)
            throw RuntimeException("LiveData does not handle errors; handle them in the stream", t)
        }

        override fun onComplete() {
            current.compareAndSet(this, null)
        }

        fun cancel() {
            getAndSet(CancelledSubscription)?.cancel()
        }
    }
}
