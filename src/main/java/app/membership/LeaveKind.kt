package app.membership

/** Whether the user is leaving a channel from its details screen. */
enum class LeaveKind {
    /** Nothing is under way. */
    NONE,

    /** The request to leave the channel has been sent and not answered yet. */
    LEAVING,
}
