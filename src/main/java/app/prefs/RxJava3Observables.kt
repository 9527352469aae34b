package app.prefs

import io.reactivex.BackpressureStrategy

/**
 * This RxJava 2 stream (as the preferences of [SharedPrefsStorage.settings] give them) as an
 * RxJava 3 Observable, for the chains that the rest of the app builds with RxJava 3. Items are
 * passed on as they come; nothing is dropped while the consumer keeps up.
 */
fun <T : Any> io.reactivex.Observable<T>.toV3(): io.reactivex.rxjava3.core.Observable<T> =
    io.reactivex.rxjava3.core.Observable.fromPublisher(toFlowable(BackpressureStrategy.BUFFER))
