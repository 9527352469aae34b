package app.notifications2

import android.content.res.Resources
import app.chat.model.Message
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.model.NotificationType

/**
 * Formats the text of a message.
 * Notification messages (e.g. a member leaving the group) are rendered from string resources,
 * all other messages return their own text.
 */
class MessageNotificationFormatter(private val resources: Resources) {

    /**
     * @return text of [message] (without sender name prefix!), or null if there is no message text
     */
    fun formatMessageText(message: Message): String? {
        // The type is held in a local val so the when can smart-cast it and read type.type.
        val type = message.notificationType
        // Each member notification fills its string resource with notificationArg1, and a name
        // change also uses notificationArg2.
        val notificationText = when (type) {
            null -> null
            is NotificationType.MemberJoin -> resources.getString(R.string.messaging_notification_member_join, message.notificationArg1)
            is NotificationType.MemberLeave -> resources.getString(R.string.messaging_notification_member_leave, message.notificationArg1)
            is NotificationType.MemberDisabled -> resources.getString(R.string.messaging_notification_member_disabled, message.notificationArg1)
            is NotificationType.NameChange -> resources.getString(R.string.messaging_notification_name_change, message.notificationArg1, message.notificationArg2)
            is NotificationType.UnknownNotificationType -> type.type
        }
        // Without a notification text the plain message text is used
        return notificationText ?: message.message
    }
}
