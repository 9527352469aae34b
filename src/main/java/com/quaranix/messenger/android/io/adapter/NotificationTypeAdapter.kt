/*
 * Moshi converter pair between a system message's key string and NotificationType. The four known
 * keys live once in the companion, so fromJson and toJson stay exact inverses for them, and an
 * unknown key travels back out through the string stored in its UnknownNotificationType.
 */
package com.quaranix.messenger.android.io.adapter

import com.quaranix.messenger.android.io.model.NotificationType
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * Reads a chat system message's key as a [NotificationType]; a key the app does not know is kept
 * as [NotificationType.UnknownNotificationType] and written back unchanged.
 */
class NotificationTypeAdapter {

    /**
     * Matching is exact and case-sensitive: "member_join" is not MEMBER_JOIN and becomes
     * UnknownNotificationType("member_join").
     */
    @FromJson
    fun fromJson(key: String): NotificationType = when (key) {
        MEMBER_JOIN -> NotificationType.MemberJoin
        MEMBER_LEAVE -> NotificationType.MemberLeave
        MEMBER_DISABLED -> NotificationType.MemberDisabled
        NAME_CHANGE -> NotificationType.NameChange
        else -> NotificationType.UnknownNotificationType(key)
    }

    /**
     * This when has no else, so a new NotificationType subtype will not compile until it gets a
     * key here.
     */
    @ToJson
    fun toJson(type: NotificationType): String = when (type) {
        NotificationType.MemberJoin -> MEMBER_JOIN
        NotificationType.MemberLeave -> MEMBER_LEAVE
        NotificationType.MemberDisabled -> MEMBER_DISABLED
        NotificationType.NameChange -> NAME_CHANGE
        is NotificationType.UnknownNotificationType -> type.type
    }

    private companion object {
        const val MEMBER_JOIN = "MEMBER_JOIN"
        const val MEMBER_LEAVE = "MEMBER_LEAVE"
        const val MEMBER_DISABLED = "MEMBER_DISABLED"
        const val NAME_CHANGE = "NAME_CHANGE"
    }
}
