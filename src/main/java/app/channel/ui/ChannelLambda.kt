/*
 * Acts as one Function1 for ChannelViewModel whose behaviour is chosen by the mode given at
 * construction. Each branch casts its argument to the type that mode expects, so an argument of
 * another type fails with ClassCastException. Any mode outside 0 to 4 falls through to mapping a
 * ChannelResponse with the current contact id.
 */
package app.channel.ui

import UnreadCountMapper
import app.prefs.ChatItem
import app.prefs.ChatMessageItem
import app.prefs.EventMessageItem
import com.quaranix.messenger.android.feature.channel.ChannelViewModel
import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import com.quaranix.messenger.android.io.persistence.data.Attachment
import dh.MessagePosition
import app.chat.model.Contact
import app.chat.model.MessageItem
import app.chat.model.UnreadCount
import rxfunctions.RxFunctionAdapter
import java.io.File
import java.util.concurrent.TimeUnit

class ChannelLambda(
    private val model: ChannelViewModel,
    private val mode: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (mode) {
            0 -> {
                val fileName = p1 as String
                // Joins the recording directory and the file name with the platform separator, so
                // "/rec" and "a.m4a" give "/rec/a.m4a"; a trailing separator already on the path
                // is not checked for.
                model.voiceRecordingFilePath + File.separator + fileName
            }
            1 -> {
                val unreadCount = p1 as UnreadCount
                // Counts the messages for this channel and the current contact, then chains f, e
                // with 150 ms and g. The unread count from the argument goes to the mapper handed
                // to g.
                model.messageDaoWrapper.messageDao.countMessages(model.channelId, model.sharedPrefsStorage.getContactId())
                    .f()
                    .e(150, TimeUnit.MILLISECONDS)
                    .g(
                        RxFunctionAdapter(8, UnreadCountMapper(8, unreadCount, model)),
                        Integer.MAX_VALUE
                    )
            }
            2 -> {
                model.voiceMessagesFlow.j(false)
            }
            3 -> {
                val it = p1 as Throwable
                model.errorHandler.handle(it)
            }
            4 -> {
                val messages = p1 as List<MessageItem>
                // Padding both ends with EMPTY gives each message one window that holds its
                // previous and next neighbour: [a, b] becomes [EMPTY, a, b, EMPTY], with windows
                // [EMPTY, a, b] and [a, b, EMPTY]. An empty list pads to two items, makes no
                // window and so yields an empty result.
                val messagePaddings = (listOf(MessageItem.EMPTY) + messages + MessageItem.EMPTY).windowed(size = 3, step = 1)
                val result = mutableListOf<ChatItem>()

                messagePaddings.forEach { paddings ->
                    val prev = paddings[0]
                    val curr = paddings[1]
                    val next = paddings[2]

                    // Event messages skip the sender, position and neighbour checks.
                    if (curr.message.event != null) {
                        result.addAll(listOf(EventMessageItem(curr.message)))
                    } else {
                        val senderUser = curr.contact ?: Contact.EMPTY
                        // A missing contact becomes Contact.EMPTY, and its id is tested instead;
                        // the current user's messages go RIGHT and all others go LEFT.
                        val position = if (model.contactUtils.isCurrentUser(senderUser.id)) MessagePosition.RIGHT else MessagePosition.LEFT
                        val isLastMessage = model.compareWithNeighbour(curr, next)
                        val isFirstMessage = model.compareWithNeighbour(curr, prev)
                        val attachment = curr.attachment ?: Attachment.EMPTY
                        result.addAll(
                            listOf(
                                ChatMessageItem(
                                    message = curr.message,
                                    senderUser = senderUser,
                                    isLastMessage = isLastMessage,
                                    isFirstMessage = isFirstMessage,
                                    position = position,
                                    attachment = attachment
                                )
                            )
                        )
                    }
                }
                result
            }
            else -> {
                val channelResponse = p1 as ChannelResponse
                channelResponse.toChannel(model.sharedPrefsStorage.getContactId())
            }
        }
    }
}
