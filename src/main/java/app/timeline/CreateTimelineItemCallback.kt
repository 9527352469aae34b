package app.timeline

/**
 * Opens the editor for a new timeline item from the create bar; [isKudos] asks for a kudos
 * instead of a post or poll, [openEditor] false for a poll.
 */
interface CreateTimelineItemCallback {
    operator fun invoke(openEditor: Boolean, isKudos: Boolean = false)
}
