package persistence

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.reactive.asFlow
import org.reactivestreams.Publisher

/**
 * The items of this stream (an RxJava Flowable) as LiveData: subscribed while the LiveData is
 * observed, and again when it becomes active after a pause. An error of the stream is thrown on
 * the main thread, as LiveDataReactiveStreams does.
 */
fun <T : Any> Publisher<T>.liveData(): LiveData<T> = asFlow().asLiveData()
