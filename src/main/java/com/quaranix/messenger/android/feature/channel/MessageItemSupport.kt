package com.quaranix.messenger.android.feature.channel

import app.chat.model.Message
import app.chat.model.MessageContactAttachment

/** The row that stands for "no message" (before the first one). */
val MessageContactAttachment.Companion.EMPTY: MessageContactAttachment
    get() = DEFAULT

/** The id of the contact who wrote the message. */
val MessageContactAttachment.authorId: String?
    get() = message.contact

/** What kind of message it is: a user's message (null) or a notification of the channel. */
val Message.type: Any?
    get() = notificationType

/** When the message was written, in epoch milliseconds. */
val Message.timestamp: Long
    get() = created
