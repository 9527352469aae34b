package app.chat

import com.quaranix.messenger.android.io.api.CoyoApiInterface

/**
 * Where the user's read marks of chat channels go to the server: the sending step (one queued
 * mark, a channel and the last message read there) calls `markChannelRead` on [api], and a mark
 * the server refuses ends as an empty item so that one failed channel does not stop the others.
 */
class ChannelReadRepository(val api: CoyoApiInterface)
