/*
 * Channel message entry that holds only a message and is keyed by its id.
 */
package app.prefs

import app.chat.model.Message

data class NotificationMessageItem(
   override val message: Message
) : ChannelMessageBase(){
   override val key: Any get() = message.id
}
