package app.sync

/**
 * The direction in which a channel's messages are loaded by their updatedId. It is the same
 * direction as a channel or contact sync's ([SyncDirection]), so message sources plug into the
 * same paging driver: FORWARD loads newer messages in ascending order, BACKWARD older ones in
 * descending order.
 */
typealias LoadDirection = SyncDirection

/** The sort parameter the server takes for this direction. */
val SyncDirection.label: String
    get() = apiValue
