package app.chat.model

/**
 * Delivery state of a chat message sent from this device.
 */
enum class SyncingState {
    SENDING,
    DELIVERED,
    NOT_DELIVERED
}
