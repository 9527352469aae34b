package app.sync

/**
 * Class to bind a destination with its required headers etc
 */
data class WebSocketTopicSubscription(
    val targetId: String,
    val targetType: String?,
    val subscriptionToken: String?,
    val destination: TopicDestination
)
