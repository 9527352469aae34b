// Stand-in for the STOMP client library ua.naiksoftware.stomp (no registry serves it): written from
// the app's calls, with only the members the app uses.
package ua.naiksoftware.stomp.provider

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import ua.naiksoftware.stomp.dto.LifecycleEvent

/** The transport under a StompClient: text frames in and out, and the socket's lifecycle. */
interface ConnectionProvider {
    /** Opens the socket if it is not open yet; OPENED follows on [lifecycle] once it can send. */
    fun connect()

    /** Text frames from the server, SockJS framing already removed. */
    fun messages(): Flowable<String>

    fun lifecycle(): Flowable<LifecycleEvent>

    fun send(stompMessage: String): Completable

    /** Closes the socket normally (code 1000). */
    fun disconnect(): Completable
}
