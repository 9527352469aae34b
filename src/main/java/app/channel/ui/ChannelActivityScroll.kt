package app.channel.ui

/** Where the chat's message list scrolls once the next page of messages is shown. */
enum class ChannelActivityScroll {
    /** Stay where the user is. */
    NONE,
    /** To the newest message, e.g. after sending one. */
    SCROLL_TO_LAST_MESSAGE,
}
