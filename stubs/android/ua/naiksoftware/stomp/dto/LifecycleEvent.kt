// Stand-in for the STOMP client library ua.naiksoftware.stomp (no registry serves it): written from
// the app's calls, with only the members the app uses.
package ua.naiksoftware.stomp.dto

/** A change of the STOMP connection's state, published by StompClient.lifecycle(). */
class LifecycleEvent @JvmOverloads constructor(
    val type: Type,
    val exception: Exception? = null,
    val message: String? = null
) {
    /** An ERROR event carrying its cause. */
    constructor(exception: Exception) : this(Type.ERROR, exception)

    /** Order matters: callers switch on the ordinal (0 opened, 1 closed, 2 error). */
    enum class Type { OPENED, CLOSED, ERROR, FAILED_SERVER_HEARTBEAT }

    override fun toString(): String = "LifecycleEvent(type=$type, exception=$exception, message=$message)"
}
