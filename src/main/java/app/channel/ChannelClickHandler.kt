package app.channel

import app.base2.AppNavigator
import app.chat.model.ChannelItem

/** Opens the chat of a tapped row of the chat list. */
class ChannelClickHandler(val navigator: AppNavigator) {
    fun onChannelClicked(item: ChannelItem) {
        navigator.openChannel(item.channel.primaryItem, false)
    }
}
