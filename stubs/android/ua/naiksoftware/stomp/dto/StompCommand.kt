// Stand-in for the STOMP client library ua.naiksoftware.stomp (no registry serves it): written from
// the app's calls, with only the members the app uses.
package ua.naiksoftware.stomp.dto

/** STOMP 1.1 frame commands (client and server side). */
object StompCommand {
    const val CONNECT = "CONNECT"
    const val CONNECTED = "CONNECTED"
    const val SEND = "SEND"
    const val MESSAGE = "MESSAGE"
    const val SUBSCRIBE = "SUBSCRIBE"
    const val UNSUBSCRIBE = "UNSUBSCRIBE"
    const val DISCONNECT = "DISCONNECT"
    const val RECEIPT = "RECEIPT"
    const val ERROR = "ERROR"
    const val UNKNOWN = "UNKNOWN"
}
