package app.blog

/**
 * The article player's own session commands (the notification's and controllers' rewind and
 * forward buttons); [value] is the custom action the session receives.
 */
enum class PlaybackCommand(val value: String) {
    REWIND("app.blog.REWIND"),
    FORWARD("app.blog.FORWARD"),
}
