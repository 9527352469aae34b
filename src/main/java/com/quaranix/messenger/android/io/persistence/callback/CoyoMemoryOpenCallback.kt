package com.quaranix.messenger.android.io.persistence.callback

import androidx.sqlite.db.SupportSQLiteDatabase
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import com.quaranix.messenger.android.io.persistence.schema.TableSchemaDelegate

/**
 * CoyoMemoryDatabase's open callback (CoyoMemoryDatabase_Impl passes it to RoomOpenHelper):
 * creates, drops and checks the tables of CoyoMemorySchema and tells the database when it was
 * created or opened.
 */
class CoyoMemoryOpenCallback(
    private val database: CoyoMemoryDatabase,
    version: Int,
    variant: Int,
) : TableSchemaDelegate(database, version, variant) {

    override fun onCreate(db: SupportSQLiteDatabase) {
        database.dispatchSchemaCreated(db)
    }

    override fun onOpen(db: SupportSQLiteDatabase) {
        database.dispatchSchemaOpened(db)
    }

    override fun onTablesDropped(db: SupportSQLiteDatabase) {
        database.dispatchDestructiveMigration(db)
    }
}
