package app.blog

/**
 * What the app reaches of the running article audio player (the MediaPlaybackService) through
 * its binder: the article screen whose reader settings it updates while it plays.
 */
interface MediaPlaybackHandle {
    var mediaPlaybackServiceListener: NewsPlaceholder?
}
