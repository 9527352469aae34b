/*
 * Groups a channel with every contact in it and an optional pin.
 */
package app.attachments.model

import app.chat.model.ChannelCreator
import app.chat.model.Channel2
import app.chat.model.ChannelPinned
import app.chat.model.Contact

data class ChannelWithContactsModel(
    val channel: Channel2,

    val channelContacts: List<Contact>,

    val channelPinned: ChannelPinned?,
) {
    companion object {
        /**
         * A shared placeholder with no contacts and no pin.
         */
        val EMPTY = ChannelWithContactsModel(ChannelCreator.getInstance(), emptyList(), null)
    }
}
