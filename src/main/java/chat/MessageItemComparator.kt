package chat

import app.chat.model.MessageContactAttachment

/** Compares neighbouring chat messages for the way the chat groups them. */
object MessageItemComparator {

    /** Messages written more than this apart start a new group. */
    private const val NEW_MESSAGE_GAP_MILLIS = 10 * 60 * 1000L

    /** Whether [item] was written so long after [prevItem] that it starts a new group. */
    fun isNewMessage(item: MessageContactAttachment, prevItem: MessageContactAttachment): Boolean =
        item.message.created - prevItem.message.created > NEW_MESSAGE_GAP_MILLIS
}
