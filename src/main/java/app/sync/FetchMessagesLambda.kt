/*
 * Asks for 200 messages of the channel, sorted by ascending updated id, passing sinceId.
 */
package app.sync

internal suspend fun ChannelMessagesMediator.fetchMessages(sinceId: Long) =
    coyoApiInterface.getMessages(channelId, null, 200, "updatedId,ASC", null, sinceId, null)
