/*
 * Builds the DatabaseSchema that DatabaseSchema.forVariant returns for variant 1. [create] lists
 * every table through the table builder, which fixes each column's type, NOT NULL flag,
 * primary-key position and default. TableSchemaDelegate turns that same list into the CREATE
 * statements and into the TableInfo that each opened file is checked against. The contact table
 * alone is not written out: its column names are read from the SQL text of
 * ContactDeleteOrUpdateAdapter's update statement and typed by contactColumnTypes, which is why
 * create needs the RoomDatabase.
 */
package com.quaranix.messenger.android.io.persistence.schema

import androidx.room.RoomDatabase
import app.persistence.dao.ContactDeleteOrUpdateAdapter

/**
 * CoyoDatabase's tables at schema version 39: chat (channels, their members, messages and
 * attachments, uploads and downloads), the contact directory, sync markers, time tracking,
 * analytics events and custom translations. Column names and types follow the entities and the
 * statements of their DAOs; converted values (lists, maps, enums, nested objects) are TEXT.
 */
object CoyoSchema {
    /**
     * forVariant selects this schema by this number, and TableSchemaDelegate's init throws
     * IllegalArgumentException unless VERSION equals the version the open callback is given, so
     * the two must change together.
     */
    const val VARIANT = 1
    const val VERSION = 39

    /**
     * Contact columns that are not nullable TEXT, by name; every other column the contact
     * statements name is nullable TEXT.
     */
    private val contactColumnTypes: Map<String, Pair<String, Boolean>> = mapOf(
        "id" to ("TEXT" to true),
        "updatedId" to ("INTEGER" to true),
        "displayName" to ("TEXT" to true),
        "active" to ("INTEGER" to true),
        "follow" to ("INTEGER" to true),
        "displayNameInitials" to ("TEXT" to true),
        "externalWorkspaceMember" to ("INTEGER" to true),
        "interactions" to ("INTEGER" to true),
        "hasMessagingPermission" to ("INTEGER" to true),
    )

    /**
     * The contact table has exactly the columns, in order, that its given update statement sets
     * (ContactDeleteOrUpdateAdapter, any label but the delete one).
     */
    fun contactColumnNames(database: RoomDatabase): List<String> {
        // Only the statement text is used; the adapter is built just to obtain it.
        val update = ContactDeleteOrUpdateAdapter(null, database, 1).createQuery()
        // Keeps only the assignment list: "UPDATE `contact` SET `id` = ?,`displayName` = ? WHERE
        // `id` = ?" gives "`id` = ?,`displayName` = ?", so the WHERE clause's own `id` = ? is not
        // counted as a second column.
        val assignments = update.substringAfter(" SET ").substringBefore(" WHERE ")
        // Each backticked name made of letters, digits and underscores and followed by " = ?"
        // becomes one column, in statement order; the example above yields [id, displayName], and
        // that is the order the contact table is created and validated in.
        return Regex("`(\\w+)` = \\?").findAll(assignments).map { it.groupValues[1] }.toList()
    }

    private fun contactTable(database: RoomDatabase): TableSchema = table("contact") {
        for (name in contactColumnNames(database)) {
            // Names absent from the map fall back to nullable TEXT, so a new column in the update
            // statement shows up here without editing this file, but only as nullable TEXT.
            val (type, notNull) = contactColumnTypes[name] ?: ("TEXT" to false)
            // The first matching branch wins: id always becomes the key whatever the map says, and
            // hasMessagingPermission always gets NOT NULL DEFAULT 0; only the remaining names use
            // the looked-up type.
            when {
                // key also forces NOT NULL in the builder, and as the only key column it gets
                // primary-key position 1.
                name == "id" -> text(name, key = true)
                // Added by ContactPermissionMigration with this default.
                name == "hasMessagingPermission" -> integer(name, notNull = true, default = "0")
                type == "INTEGER" -> integer(name, notNull = notNull)
                else -> text(name, notNull = notNull)
            }
        }
    }

    /**
     * Table order is the order of the CREATE statements and of validation, and validation reports
     * the first table whose columns differ in name, type, NOT NULL, key position or default.
     */
    fun create(database: RoomDatabase): DatabaseSchema = DatabaseSchema(
        VARIANT, VERSION, listOf(
            table("attachment") {
                text("id", key = true)
                text("serverId")
                text("channelId")
                text("name")
                text("originalMimeType")
                text("contentType")
                integer("length")
                integer("created")
                integer("modified")
                text("downloadUrl")
                text("localUri")
                text("fileId")
                text("storage")
                integer("storageAvailable")
                text("webViewLink")
                integer("width")
                integer("height")
                text("displayName")
                // Added by AttachmentOrientationMigration.
                integer("orientation")
            },
            table("attachment_upload") {
                text("id", key = true)
                text("attachmentId")
                text("channelId", notNull = true)
            },
            table("attachment_download") {
                text("attachmentId", key = true)
                text("workId")
                text("state")
            },
            table("channel") {
                text("id", key = true)
                text("type")
                text("name")
                integer("updated")
                integer("updatedId", notNull = true)
                text("message")
                text("admins")
                integer("deleted")
                // Added by ChannelMutedMigration with this default.
                integer("muted", default = "0")
            },
            table("channel_contact") {
                // The two key columns get positions 1 and 2 in declaration order, which gives
                // PRIMARY KEY(`channelId`,`contactId`) after the column list.
                text("channelId", key = true)
                text("contactId", key = true)
                integer("active", notNull = true)
                integer("deleted", notNull = true)
            },
            table("channel_draft") {
                text("channelId", key = true)
                text("draft")
            },
            table("channel_pin") {
                text("channelId", key = true)
                integer("pinned", notNull = true)
            },
            contactTable(database),
            table("file_upload") {
                text("id", key = true)
                text("serverUid")
                text("localUri")
                text("filename")
                text("contentType")
                integer("length")
                integer("created", notNull = true)
                integer("uploaded")
                text("uploadState")
                // Added by SendOriginalFileMigration with this default.
                integer("sendOriginalFile", notNull = true, default = "0")
            },
            table("messages_syncmarker") {
                text("channelId", key = true)
                integer("minLastSyncedUpdatedId", notNull = true)
                integer("maxLastSyncedUpdatedId", notNull = true)
            },
            table("message") {
                text("id", key = true)
                text("serverId")
                text("channelId", notNull = true)
                text("message")
                text("notificationType")
                text("notificationArg1")
                text("notificationArg2")
                integer("created", notNull = true)
                text("contact")
                integer("updatedId", notNull = true)
                text("syncingState", notNull = true)
                integer("hasAttachments")
                integer("deleted", notNull = true)
            },
            // Exactly these two columns, in this order: the messages query unions this table
            // with (message id, NULL) rows.
            table("message_attachment") {
                text("messageId", key = true)
                text("attachmentId", key = true)
            },
            table("newColleagues") {
                text("id", key = true)
                integer("joinedTs", notNull = true)
                text("firstName")
                text("lastName")
                text("email")
                text("color")
                text("avatar")
                text("displayName")
                text("displayNameInitials", notNull = true)
                integer("userHasSeen", notNull = true)
            },
            table("send_channel_read") {
                text("channelId", key = true)
                text("lastReadId")
            },
            table("unread_message_count") {
                text("channelId", key = true)
                text("contactId", key = true)
                integer("count", notNull = true)
            },
            table("time_tracking") {
                // Written inline as `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL and left out
                // of the separate PRIMARY KEY clause, while its key position 1 still goes into the
                // expected TableInfo.
                autoIncrementKey("id")
                integer("startTime", notNull = true)
                integer("endTime", notNull = true)
            },
            table("analytics_data") {
                text("id", key = true)
                integer("eventTime", notNull = true)
                // The column definition always wraps names in backticks, so names such as from and
                // to, which are SQL keywords, still parse.
                integer("from", notNull = true)
                integer("to", notNull = true)
                text("eventType", notNull = true)
                text("context")
                integer("sentToServer", notNull = true)
                text("session", notNull = true)
                integer("sentToServerDate", notNull = true)
            },
            table("custom_translations") {
                text("id", key = true)
                text("customTranslation")
            },
        )
    )
}
