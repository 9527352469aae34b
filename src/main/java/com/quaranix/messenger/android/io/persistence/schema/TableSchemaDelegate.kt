package com.quaranix.messenger.android.io.persistence.schema

import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * A database's tables at one schema version, under the variant number its open callback is built
 * with (1: CoyoDatabase, 2: CoyoMemoryDatabase).
 */
class DatabaseSchema(val variant: Int, val version: Int, val tables: List<TableSchema>) {
    companion object {
        /** The schema of the database with this variant number; [database] is that database. */
        fun forVariant(variant: Int, database: RoomDatabase): DatabaseSchema = when (variant) {
            CoyoSchema.VARIANT -> CoyoSchema.create(database)
            CoyoMemorySchema.VARIANT -> CoyoMemorySchema.create()
            else -> throw IllegalArgumentException("No database schema with variant $variant")
        }
    }
}

/**
 * The part of Room's open callback that depends only on the tables: RoomOpenHelper calls it to
 * create the tables of a new file, drop them on a destructive migration, and check the tables of
 * an opened or migrated file against the schema before the app reads them.
 */
abstract class TableSchemaDelegate(
    database: RoomDatabase,
    version: Int,
    variant: Int,
) : RoomOpenHelper.Delegate(version) {

    val schema: DatabaseSchema = DatabaseSchema.forVariant(variant, database)

    init {
        require(schema.version == version) {
            "Schema variant $variant is version ${schema.version}, the database asks for $version"
        }
    }

    /** Runs after the tables were dropped on a destructive migration. */
    protected abstract fun onTablesDropped(db: SupportSQLiteDatabase)

    override fun createAllTables(db: SupportSQLiteDatabase) {
        schema.tables.forEach { db.execSQL(it.createSql()) }
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        schema.tables.forEach { db.execSQL(it.dropSql()) }
        onTablesDropped(db)
    }

    override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
    }

    override fun onPostMigrate(db: SupportSQLiteDatabase) {
    }

    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        for (table in schema.tables) {
            val mismatch = table.mismatch(db)
            if (mismatch != null) {
                return RoomOpenHelper.ValidationResult(false, mismatch)
            }
        }
        return RoomOpenHelper.ValidationResult(true, null)
    }
}
