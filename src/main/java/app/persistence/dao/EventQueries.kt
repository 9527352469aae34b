@file:JvmName("EventQueries")

package app.persistence.dao

import android.database.Cursor
import app.chat.model.AttachmentItem
import com.quaranix.messenger.android.io.model.EventStatus

/**
 * The reads of the cached events (`event` table of the memory database) that the paged event
 * lists need beyond [EventRemoteKeysDao]'s writes: one page of the events, soonest first,
 * optionally only those where the user's participation is a given status. Columns are read as
 * [EventUpsertAdapter] writes them.
 */

/**
 * [limit] cached events from [offset], by start date; with [status] only those where the user's
 * participation is that status.
 */
fun EventRemoteKeysDao.eventsOf(status: EventStatus?, limit: Int, offset: Int): List<AttachmentItem> {
    val filter = if (status != null) " WHERE `status` = ?" else ""
    val args = ArrayList<Any?>()
    status?.let { args.add(it.name) }
    args.add(limit)
    args.add(offset)
    return database.queryList(
        "SELECT * FROM `event`$filter ORDER BY `startDate`, `id` LIMIT ? OFFSET ?",
        args.toTypedArray(),
    ) { readEvent(it) }
}

private fun EventRemoteKeysDao.readEvent(c: Cursor) = AttachmentItem(
    id = c.string("id")!!,
    slug = c.string("slug"),
    typeName = c.string("typeName"),
    created = c.long("created"),
    modified = c.long("modified"),
    displayNameInitials = c.string("displayNameInitials"),
    displayName = c.string("displayName"),
    color = c.string("color"),
    visibilityName = c.string("visibilityName"),
    imageUrls = converters.toImageUrls(c.string("imageUrls")),
    defaultLanguage = c.string("defaultLanguage"),
    usedLanguage = c.string("usedLanguage"),
    deleted = c.bool("deleted"),
    name = c.string("name"),
    place = c.string("place"),
    description = c.string("description"),
    startDate = c.string("startDate"),
    endDate = c.string("endDate"),
    timezone = c.string("timezone"),
    fullDay = c.bool("fullDay"),
    showParticipants = c.bool("showParticipants"),
    requestDefiniteAnswer = c.bool("requestDefiniteAnswer"),
    status = c.string("status")?.let { EventStatus.valueOf(it) },
    attendingCount = c.int("attendingCount"),
    isPublic = c.bool("isPublic"),
    limitedParticipants = c.string("limitedParticipants")?.let { converters.limitedParticipantsAdapter.fromJson(it) },
    participationPermission = c.string("participationPermission")?.let { converters.participationPermissionAdapter.fromJson(it) },
    host = converters.toHost(c.string("host")),
)
