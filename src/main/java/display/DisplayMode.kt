package display

/** What a chat message shows above it. */
enum class DisplayMode {
    /** Its author and its status (time, delivery). */
    AuthorAndStatus,

    /** Its status only. */
    Status,

    /** Nothing: it continues the message before it. */
    None,
}
