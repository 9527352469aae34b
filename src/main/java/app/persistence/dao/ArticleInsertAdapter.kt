/*
 * Builds the INSERT OR IGNORE statement for a table and binds an entity to it, with tableId
 * choosing both. createQuery and bind must list the columns in the same order, since values are
 * bound by position. Contact columns are not written out: they are read from the contact update
 * statement, and that statement's own binder fills them in. The delete and update adapters reuse
 * createQuery and bind from here, so a column change here also changes them.
 */
package app.persistence.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.chat.model.ArticleEntity
import app.chat.model.AttachmentUpload
import app.chat.model.Contact
import app.chat.model.Message
import app.chat.model.MessageAttachment
import app.prefs.Converters
import com.quaranix.messenger.android.io.adapter.NotificationTypeAdapter
import com.quaranix.messenger.android.io.persistence.data.Attachment

/**
 * Insert adapter shared by the DAOs of the tables that [NotificationInsertAdapter] does not cover;
 * [tableId] selects the table and the entity type: 11 `attachment_upload`, 23 `attachment`,
 * 25 `latest_blog_article`, 26 `contact`, 28 `message_attachment`, 29 `message`. Like the other
 * shared adapter, every insert is INSERT OR IGNORE: a row whose key exists is kept (its id is -1).
 */
class ArticleInsertAdapter(
    @JvmField val context: Any?,
    db: RoomDatabase,
    @JvmField val tableId: Int,
) : EntityInsertionAdapter<Any>(db) {

    /**
     * Turns the three article target fields into stored strings for table 25.
     */
    private val converters = Converters()

    /** Message notification types are stored by their server key. */
    private val notificationTypes = NotificationTypeAdapter()

    /** The contact columns, in the order the contact update statement sets (and binds) them. */
    private val contactColumns: List<String> by lazy {
        // Takes the text between " SET " and " WHERE " of the update statement and collects each
        // `name` = ? column in order. For "SET `id` = ?,`name` = ? WHERE `id` = ?" this gives [id,
        // name]. Being lazy, it is built on the first contact statement.
        val update = ContactDeleteOrUpdateAdapter(null, db, 1).createQuery()
        Regex("`(\\w+)` = \\?").findAll(update.substringAfter(" SET ").substringBefore(" WHERE "))
            .map { it.groupValues[1] }.toList()
    }

    /**
     * The update adapter whose bindEntity fills the contact values; it is created once, the first
     * time a contact is bound.
     */
    private val contactBinder by lazy { ContactDeleteOrUpdateAdapter(null, db, 1) }

    public override fun createQuery(): String = when (tableId) {
        11 -> "INSERT OR IGNORE INTO `attachment_upload` (`id`,`attachmentId`,`channelId`) VALUES (?,?,?)"
        23 -> "INSERT OR IGNORE INTO `attachment` (`id`,`serverId`,`channelId`,`name`,`originalMimeType`,`contentType`,`length`,`created`,`modified`,`downloadUrl`,`localUri`,`fileId`,`storage`,`storageAvailable`,`webViewLink`,`width`,`height`,`displayName`,`orientation`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        25 -> "INSERT OR IGNORE INTO `latest_blog_article` (`articleId`,`widgetId`,`title`,`senderName`,`publishDate`,`published`,`created`,`modified`,`teaserImageWideFileId`,`teaserImageWideSenderId`,`appDisplayName`,`articleTarget`,`appTarget`,`senderTarget`,`teaserText`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        // The insert uses the same columns in the same order as the update's SET, so the update
        // binder's positions 1..n match here. Two columns give "(`id`,`name`) VALUES (" followed
        // by two placeholders.
        26 -> "INSERT OR IGNORE INTO `contact` (" + contactColumns.joinToString(",") { "`$it`" } + ") VALUES (" +
            placeholders(contactColumns.size) + ")"
        28 -> "INSERT OR IGNORE INTO `message_attachment` (`messageId`,`attachmentId`) VALUES (?,?)"
        29 -> "INSERT OR IGNORE INTO `message` (`id`,`serverId`,`channelId`,`message`,`notificationType`,`notificationArg1`,`notificationArg2`,`created`,`contact`,`updatedId`,`syncingState`,`hasAttachments`,`deleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"
        else -> throw IllegalArgumentException("No insert statement for table $tableId")
    }

    /**
     * The entity is cast to the type of tableId, so an entity of another type throws
     * ClassCastException. A tableId with no case throws IllegalArgumentException.
     */
    public override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        when (tableId) {
            11 -> (entity as AttachmentUpload).let { statement.bindAll(it.id, it.attachmentId, it.channelId) }
            // Storage is saved by its enum name, or null.
            23 -> (entity as Attachment).let {
                statement.bindAll(
                    it.id, it.serverId, it.channelId, it.name, it.originalMimeType, it.contentType, it.length, it.created,
                    it.modified, it.downloadUrl, it.localUri, it.fileId, it.storage?.name, it.storageAvailable, it.webViewLink,
                    it.width, it.height, it.displayName, it.orientation,
                )
            }
            // Each target is null, or the converter's string for it.
            25 -> (entity as ArticleEntity).let {
                statement.bindAll(
                    it.articleId, it.widgetId, it.title, it.senderName, it.publishDate, it.published, it.created,
                    it.modified, it.teaserImageWideFileId, it.teaserImageWideSenderId, it.appDisplayName,
                    it.articleTarget?.let(converters::articleTargetToString),
                    it.appTarget?.let(converters::articleTargetToString),
                    it.senderTarget?.let(converters::articleTargetToString), it.teaserText,
                )
            }
            // The update binder fills the SET columns 1..n and then the WHERE id at n + 1, which the
            // insert does not have.
            26 -> contactBinder.bindEntity(BoundedStatement(statement, contactColumns.size), entity as Contact)
            28 -> (entity as MessageAttachment).let { statement.bindAll(it.messageId, it.attachmentId) }
            // The notification type is saved as its server key from the type adapter, and the
            // syncing state by its enum name.
            29 -> (entity as Message).let {
                statement.bindAll(
                    it.id, it.serverId, it.channelId, it.message, it.notificationType?.let(notificationTypes::toJson), it.notificationArg1,
                    it.notificationArg2, it.created, it.contact, it.updatedId, it.syncingState.name, it.hasAttachments,
                    it.deleted,
                )
            }
            else -> throw IllegalArgumentException("No insert statement for table $tableId")
        }
    }

    /**
     * Binds values by position starting at 1. Double and Float are checked before Number so they
     * are not cut to integers. For (true, 3, 2.5f, "x") this gives bindLong(1,1), bindLong(2,3),
     * bindDouble(3,2.5), bindString(4,"x"). Any other object, such as an enum, is bound as its
     * toString.
     */
    private fun SupportSQLiteStatement.bindAll(vararg values: Any?) {
        values.forEachIndexed { i, value ->
            val index = i + 1
            when (value) {
                null -> bindNull(index)
                is Boolean -> bindLong(index, if (value) 1L else 0L)
                is Double -> bindDouble(index, value)
                is Float -> bindDouble(index, value.toDouble())
                is Number -> bindLong(index, value.toLong())
                else -> bindString(index, value.toString())
            }
        }
    }

    /** Passes the bindings of indexes 1..[limit] to [delegate] and drops those above it. */
    private class BoundedStatement(
        private val delegate: SupportSQLiteStatement,
        private val limit: Int,
    ) : SupportSQLiteStatement by delegate {
        /**
         * With limit 5, the update binder's WHERE id at index 6 is dropped, while indexes 1..5
         * reach the insert. Calls other than these five bind methods pass straight to the
         * delegate.
         */
        override fun bindNull(index: Int) { if (index <= limit) delegate.bindNull(index) }
        override fun bindLong(index: Int, value: Long) { if (index <= limit) delegate.bindLong(index, value) }
        override fun bindDouble(index: Int, value: Double) { if (index <= limit) delegate.bindDouble(index, value) }
        override fun bindString(index: Int, value: String) { if (index <= limit) delegate.bindString(index, value) }
        override fun bindBlob(index: Int, value: ByteArray) { if (index <= limit) delegate.bindBlob(index, value) }
    }
}
