package channeldetails

/** Where a member list of the chat details stands: nothing asked yet, being saved, done, or failed. */
enum class ListState {
    NONE,
    LOADING,
    DONE,
    ERROR
}
