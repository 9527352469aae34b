package app.prefs

import app.chat.model.Message

/**
 * A row of a chat's message list (a user message or a member notification); rows are identified by
 * [key], the message id, so both kinds diff alike.
 */
abstract class ChannelMessageBase {
    abstract val message: Message
    abstract val key: Any
}
