// Stand-in for the STOMP client library ua.naiksoftware.stomp (no registry serves it): written from
// the app's calls, with only the members the app uses.
package ua.naiksoftware.stomp.pathmatcher

import ua.naiksoftware.stomp.dto.StompMessage

/** Decides whether a MESSAGE frame belongs to one topic subscription. */
interface PathMatcher {
    fun matches(destination: String, subscriptionId: String, message: StompMessage): Boolean
}

/** Matches on the frame's `destination` header: every subscriber of the topic gets the frame. */
class SimplePathMatcher : PathMatcher {
    override fun matches(destination: String, subscriptionId: String, message: StompMessage): Boolean =
        message.findHeader("destination") == destination
}

/**
 * Matches on the frame's `subscription` header, so two subscriptions of one topic with different
 * selectors each get only their own frames; a frame without that header falls back to its
 * destination.
 */
class SubscriptionPathMatcher : PathMatcher {
    override fun matches(destination: String, subscriptionId: String, message: StompMessage): Boolean {
        val subscription = message.findHeader("subscription")
            ?: return message.findHeader("destination") == destination
        return subscription == subscriptionId
    }
}
