package actions

import app.chat.model.TimelineItem

/**
 * Where an action of a detail screen (e.g. sharing the post) stands: the timeline item it changed,
 * or the article it changed ([article]); [NONE] while no action is under way.
 */
data class ActionState(
    val timelineItem: TimelineItem? = null,
    val article: Any? = null,
) {
    companion object {
        /** No action is under way. */
        @JvmField
        val NONE = ActionState()
    }
}
