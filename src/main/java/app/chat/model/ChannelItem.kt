/*
 * Wraps an attachment model as a list row whose id is the id of its primary item.
 */
package app.chat.model

import app.attachments.model.AttachmentModel
import evtaria.ui.ListItem

data class ChannelItem(
    val channel: AttachmentModel,
) : ListItem() {

    override fun getId(): String {
        return channel.primaryItem.id
    }

}
