package com.quaranix.messenger.android.io.persistence.schema

import androidx.sqlite.db.SupportSQLiteDatabase
import com.quaranix.messenger.android.io.persistence.CoyoDatabase

/**
 * CoyoDatabase's open callback (CoyoDatabase_Impl passes it to RoomOpenHelper): creates, drops
 * and checks the tables of [CoyoSchema] and tells the database when the file was created or
 * opened.
 */
class SchemaCallback(
    private val database: CoyoDatabase,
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
