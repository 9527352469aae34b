package app.persistence.dao

import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import app.chat.model.FileUpload
import app.prefs.Converters
import java.util.concurrent.Callable

/**
 * Runs one prepared `file_upload` query of [dao] and reads every row as a [FileUpload]. [kind] 2
 * is a one-shot query, released after the run; kind 3 backs an observed stream, which re-runs the
 * same query, so it is released only when this callable is collected.
 */
class FileUploadQuery(
    @JvmField val dao: FileUploadDao,
    @JvmField val query: RoomSQLiteQuery,
    @JvmField val kind: Int,
) : Callable<Any?> {

    override fun call(): Any? {
        val cursor = query(dao.database, query, false, null)
        try {
            val rows = ArrayList<FileUpload>(cursor.count)
            while (cursor.moveToNext()) {
                rows.add(
                    FileUpload(
                        cursor.string("id"), cursor.string("serverUid"), cursor.string("localUri"),
                        cursor.string("filename"), cursor.string("contentType"), cursor.long("length"),
                        cursor.long("created") ?: 0L, cursor.long("uploaded"),
                        Converters.toUploadState(cursor.string("uploadState")),
                        cursor.bool("sendOriginalFile") ?: false,
                    )
                )
            }
            return rows
        } finally {
            cursor.close()
            if (kind != 3) query.release()
        }
    }

    protected fun finalize() {
        if (kind == 3) query.release()
    }
}
