/*
 * Channel message list entry that pairs a message with its contact, attachment, grouping flags and
 * alignment; only selected can change after construction.
 */
package app.prefs

import app.chat.layout.Alignment
import app.chat.layout.Flag
import app.chat.model.Contact
import app.chat.model.Message
import com.quaranix.messenger.android.io.persistence.data.Attachment

data class ChannelMessageItem(
  override val message: Message,
  val contact: Contact,
  val isBeginningOf: Flag,
  val isEndOf: Flag,
  val alignment: Alignment,
  val attachment: Attachment,
  var selected: Boolean = false
) : ChannelMessageBase() {
  /**
   * Keyed by message id, so toggling selection never changes the key.
   */
  override val key: Any get() = message.id
}
