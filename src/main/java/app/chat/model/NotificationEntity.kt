package app.chat.model

import com.quaranix.messenger.android.io.model.receive.NotificationAuthorResponse
import com.quaranix.messenger.android.io.model.receive.NotificationMessageArgumentsResponse
import com.quaranix.messenger.android.io.model.receive.NotificationTargetResponse

/**
 * A notification as stored locally. targetId is the id of the item the notification opens, when
 * its target carries one.
 */
data class NotificationEntity(
    val id: String,
    val author: NotificationAuthorResponse?,
    val messageKey: String,
    val messageArguments: NotificationMessageArgumentsResponse?,
    val category: String?,
    val clicked: Boolean,
    val seen: Boolean,
    val created: Long,
    val excerpt: String?,
    val typeName: String,
    val targetId: String?,
    val target: NotificationTargetResponse?
)
