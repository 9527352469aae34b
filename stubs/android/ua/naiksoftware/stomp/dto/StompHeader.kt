// Stand-in for the STOMP client library ua.naiksoftware.stomp (no registry serves it): written from
// the app's calls, with only the members the app uses.
package ua.naiksoftware.stomp.dto

/** One STOMP frame header. */
class StompHeader(val key: String, val value: String?) {
    override fun toString(): String = "$key:$value"

    companion object {
        const val VERSION = "accept-version"
        const val HEART_BEAT = "heart-beat"
        const val DESTINATION = "destination"
        const val SUBSCRIPTION = "subscription"
        const val CONTENT_TYPE = "content-type"
        const val CONTENT_LENGTH = "content-length"
        const val MESSAGE_ID = "message-id"
        const val ID = "id"
        const val ACK = "ack"
        const val HOST = "host"
        const val RECEIPT = "receipt"
    }
}
