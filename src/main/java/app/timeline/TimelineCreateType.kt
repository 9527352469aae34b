package app.timeline

/** What the create bar of a timeline starts: a post, a kudos or a poll. */
enum class TimelineCreateType {
    GENERAL,
    KUDOS,
    POLL,
}
