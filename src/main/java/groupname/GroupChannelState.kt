package groupname

import app.chat.model.Channel

/** Where the creation of a group chat on the group name screen stands. */
sealed class GroupChannelState {
    /** Nothing is being created. */
    object Idle : GroupChannelState()

    /** The group chat [channelData] was created; the screen goes on to it. */
    data class CreateChannel(val channelData: Channel) : GroupChannelState()
}
