@file:JvmName("FileQueries")

package app.persistence.dao

import android.database.Cursor
import app.prefs.Converters
import com.quaranix.messenger.android.io.persistence.data.FileDetails
import kotlinx.coroutines.flow.Flow

/**
 * The reads and writes of [FileDetailsDao] beyond its flag updates: rows read back by the
 * `file_details` column names, upserts, single files observed as flows, folder counts and paged folders.
 */

private val converters = Converters()

/** One `file_details` row as [FileDetails]. */
fun readFileDetails(c: Cursor) = FileDetails(
    id = c.string("id")!!,
    senderId = c.string("senderId")!!,
    name = c.string("name"),
    displayName = c.string("displayName"),
    created = c.long("created") ?: 0L,
    modified = c.long("modified") ?: 0L,
    typeName = c.string("typeName"),
    contentType = c.string("contentType"),
    description = c.string("description"),
    length = c.long("length"),
    folder = c.bool("folder"),
    parentId = c.string("parentId"),
    appRoot = c.bool("appRoot"),
    subscriptionToken = c.string("subscriptionToken"),
    likeCountResponse = converters.toLikeCount(c.string("likeCountResponse")),
    commentCount = c.int("commentCount"),
    permissions = converters.toPermissions(c.string("permissions")),
    imageMetaData = c.string("imageMetaData")?.let { converters.imageMetaDataAdapter.fromJson(it) },
    subscribedForNotifications = c.bool("subscribedForNotifications") ?: false,
    authorName = c.string("authorName"),
    sender = converters.toSenderItemResponse(c.string("sender")),
)

/**
 * Stores [files], each replacing the stored row with its id; the subscription flag of a stored
 * row is kept.
 */
fun FileDetailsDao.upsertFiles(files: List<FileDetails>) = database.inTransaction {
    files.forEach { f ->
        val subscribed = database.queryFirst(
            "SELECT subscribedForNotifications AS s FROM file_details WHERE id = ?", arrayOf(f.id),
        ) { it.bool("s") } ?: f.subscribedForNotifications
        database.execute(
            "INSERT OR REPLACE INTO `file_details` (`id`,`senderId`,`name`,`displayName`,`created`,`modified`,`typeName`," +
                "`contentType`,`description`,`length`,`folder`,`parentId`,`appRoot`,`subscriptionToken`,`likeCountResponse`," +
                "`commentCount`,`permissions`,`imageMetaData`,`subscribedForNotifications`,`authorName`,`sender`) " +
                "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
            f.id, f.senderId, f.name, f.displayName, f.created, f.modified, f.typeName,
            f.contentType, f.description, f.length, f.folder, f.parentId, f.appRoot, f.subscriptionToken,
            converters.likeCountToString(f.likeCountResponse), f.commentCount, converters.permissionsToString(f.permissions),
            f.imageMetaData?.let { converters.imageMetaDataAdapter.toJson(it) }, subscribed, f.authorName,
            converters.encodeHost(f.sender),
        )
    }
}

/** The stored file [id], or null. */
fun FileDetailsDao.getFile(id: String): FileDetails? {
    val query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM file_details WHERE id = ?", 1)
    query.bindString(1, id)
    return FileDetailsCallable(this, query, 1).call() as FileDetails?
}

/** File [id] as stored now and after every change of the files. */
fun FileDetailsDao.observeFile(id: String): Flow<FileDetails?> =
    createFlow(database, arrayOf("file_details")) { getFile(id) }

/** The number of stored files in folder [parentId] of sender [senderId]. */
fun FileDetailsDao.countFiles(senderId: String, parentId: String): Int =
    database.queryFirst(
        "SELECT COUNT(*) AS n FROM file_details WHERE senderId = ? AND parentId = ?", arrayOf(senderId, parentId),
    ) { it.int("n") } ?: 0

/** The paged files of folder [parentId] of sender [senderId]: folders first, then by name. */
fun FileDetailsDao.filesOfFolder(senderId: String, parentId: String): androidx.paging.DataSource.Factory<Int, FileDetails> =
    object : androidx.paging.DataSource.Factory<Int, FileDetails>() {
        override fun create(): androidx.paging.DataSource<Int, FileDetails> {
            val query = androidx.room.RoomSQLiteQuery.acquire(
                "SELECT * FROM file_details WHERE senderId = ? AND parentId = ? ORDER BY folder DESC, name COLLATE NOCASE", 2,
            )
            query.bindString(1, senderId)
            query.bindString(2, parentId)
            return object : androidx.room.paging.LimitOffsetDataSource<FileDetails>(database, query, false, "file_details") {
                override fun convertRows(cursor: Cursor): List<FileDetails> {
                    val rows = ArrayList<FileDetails>(cursor.count)
                    while (cursor.moveToNext()) rows.add(readFileDetails(cursor))
                    return rows
                }
            }
        }
    }
