/*
 * Defines the contacts state that carries the newly created channel.
 */
package createchannel.contacts

import app.chat.model.Channel

data class ChannelCreated(
    val channel: Channel,
) : ContactsState()
