package app.contactdetails

/** Whether the user follows the contact shown on the contact details screen. */
enum class FollowState {
    /** Not known yet (the contact is loading). */
    UNKNOWN,

    /** The contact is the user. */
    ME,

    FOLLOWING,

    NOT_FOLLOWING,
}
