package app.timeline

import android.content.Context
import app.chat.model.TimelineItem

/**
 * Receives the actions of a story's header: its more-options button and the choice of a post.
 */
interface StoryHeaderListener {
    fun onMoreOptionClicked(context: Context, item: TimelineItem)

    fun onPostSelected(postId: String)
}
