package com.quaranix.messenger.android.io.persistence

import android.content.Context
import androidx.room.Room
import app.prefs.ChannelMutedMigration
import app.prefs.CustomPropertiesMigration
import app.prefs.SharedPrefsStorage

/**
 * Creates the app's two Room databases; the component's providers for CoyoDatabase (id 16) and
 * CoyoMemoryDatabase (id 71) call these once each. Both run on the platform's SQLite without
 * encryption.
 */
object CoyoDatabaseFactory {

    /** The file CoyoApplication looks at as the database file. */
    const val DATABASE_NAME = "coyo.db"

    /**
     * The file database, with the versioned migrations the app has (14 to 15 adds the contacts'
     * custom properties, 16 to 17 the channels' muted flag; both clear the matching sync markers
     * so the next sync fills the new column). Sign-out clears the sync markers from the main thread
     * (SessionManager.clearSession), so main-thread queries are allowed.
     */
    @JvmStatic
    fun createCoyoDatabase(context: Context, sharedPrefsStorage: SharedPrefsStorage): CoyoDatabase =
        Room.databaseBuilder(context.applicationContext, CoyoDatabase::class.java, DATABASE_NAME)
            .addMigrations(
                CustomPropertiesMigration(sharedPrefsStorage),
                ChannelMutedMigration(sharedPrefsStorage),
            )
            .allowMainThreadQueries()
            .build()

    /**
     * The memory database: feed, comment and page caches that live as long as the process. Sign-out
     * clears it from the main thread (SessionManager.clearSession), so main-thread queries are
     * allowed.
     */
    @JvmStatic
    fun createCoyoMemoryDatabase(context: Context): CoyoMemoryDatabase =
        Room.inMemoryDatabaseBuilder(context.applicationContext, CoyoMemoryDatabase::class.java)
            .allowMainThreadQueries()
            .build()
}
