/*
 * Room relation result that loads a comment row with its sender, matched from senderId to the
 * sender's id, and every attachment whose targetId is the comment's id.
 */
package app.chat

import androidx.room.Embedded
import androidx.room.Relation

import app.chat.model.Sender

import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.io.persistence.data.Comment

data class CommentAttachmentSender(
    @Embedded val comment: Comment,

    @Relation(parentColumn = "senderId", entityColumn = "id")
    val sender: Sender?,

    @Relation(parentColumn = "id", entityColumn = "targetId")
    val attachments: List<Attachment>,
)
