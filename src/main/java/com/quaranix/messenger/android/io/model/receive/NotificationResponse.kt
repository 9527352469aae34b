/*
 * Holds one notification as read from JSON. The required fields are an id, a message key, a
 * creation timestamp, seen and clicked flags and a type name; the author, arguments, category,
 * excerpt and target are optional. toNotification copies it into a NotificationEntity.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import app.chat.model.NotificationEntity
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class NotificationResponse(
  val id: String,
  @Json(name = "author")
  val author: NotificationAuthorResponse?,
  val messageKey : String,
  val messageArguments : NotificationMessageArgumentsResponse?,
  val created : Long,
  val seen : Boolean,
  val clicked : Boolean,
  val category : String?,
  val excerpt : String?,
  val typeName : String,
  val target : NotificationTargetResponse?
)
{
    /**
     * Maps the wire model to the stored entity; the target id is the id in the target's params.
     */
    fun toNotification() : NotificationEntity{
        // targetId becomes null when either target or its params is null, while the whole target
        // object is still carried over beside it.
        return NotificationEntity(
            id = this.id,
            author = this.author,
            messageKey = this.messageKey,
            messageArguments = this.messageArguments,
            category = this.category,
            clicked = this.clicked,
            seen = this.seen,
            created = this.created,
            excerpt = this.excerpt,
            typeName = this.typeName,
            targetId = this.target?.params?.id,
            target = this.target
        )
    }

}
