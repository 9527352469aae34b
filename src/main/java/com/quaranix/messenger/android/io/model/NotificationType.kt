package com.quaranix.messenger.android.io.model

/**
 * The kind of a system message in a chat (someone joined, left or was disabled, or the chat was
 * renamed); any other key is kept as [UnknownNotificationType].
 */
sealed class NotificationType {
    object MemberJoin : NotificationType()
    object MemberLeave : NotificationType()
    object MemberDisabled : NotificationType()
    object NameChange : NotificationType()
    data class UnknownNotificationType(val type: String) : NotificationType()
}
