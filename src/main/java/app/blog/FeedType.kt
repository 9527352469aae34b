package app.blog

/** Which feed a feed screen (timeline, news, poll or kudos composer) shows or posts to. */
enum class FeedType {
    /** The signed-in user's own timeline. */
    PERSONAL_TIMELINE,
    /** A page's feed. */
    PAGE,
    /** A page's timeline. */
    PAGE_TIMELINE,
    /** A group's feed. */
    GROUP,
    /** A community's feed. */
    COMMUNITY,
    /** Another user's feed. */
    USER,
    /** The feed of a chat channel. */
    CHANNEL,
    /** The feed of an event. */
    EVENT,
    /** The notifications. */
    NOTIFICATIONS,
    /** The feed tabs of the home screen. */
    HOME_TABS,
    /** A feed whose content doesn't change while shown. */
    STATIC,
    /** The feed of one app. */
    SINGLE_APP,
}
