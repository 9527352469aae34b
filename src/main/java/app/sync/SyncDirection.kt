package app.sync

/**
 * The direction in which a channel or contact sync pages through the server's items by their
 * updatedId: FORWARD asks for newer items in ascending order, BACKWARD for older ones in
 * descending order. [apiValue] is the sort parameter the server takes.
 */
enum class SyncDirection(val apiValue: String) {
    FORWARD("updatedId,ASC"),
    BACKWARD("updatedId,DESC")
}
