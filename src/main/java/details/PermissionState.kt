package details

/** What the user may change on a group channel's details screen. */
enum class PermissionState {
    /** Nothing is known yet, so nothing may be changed. */
    NONE,
}
