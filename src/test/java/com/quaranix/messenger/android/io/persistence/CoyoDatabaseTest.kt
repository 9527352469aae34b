/*
 * Tests the chat message DAO against the database that the app's own factory builds in setUp
 * before each test and closes after it. Queries run on a worker thread through offMain. Rows come
 * from message(), which varies only id, channel, creation time and contact, and derives the server
 * id as "s-" plus the id.
 */
package com.quaranix.messenger.android.io.persistence

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.chat.model.Message
import app.chat.model.SyncingState
import app.persistence.dao.getByServerId
import app.prefs.SharedPrefsStorage
import com.squareup.moshi.Moshi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

/**
 * The chat database as the app creates it, through CoyoDatabase_Impl's DAOs on Robolectric's SQLite.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CoyoDatabaseTest {
    private lateinit var db: CoyoDatabase

    @Before
    fun setUp() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val prefs = SharedPrefsStorage(context.getSharedPreferences("db", Context.MODE_PRIVATE), context.resources, Moshi.Builder().build())
        db = CoyoDatabaseFactory.createCoyoDatabase(context, prefs)
    }

    @After
    fun tearDown() = db.close()

    /** Room refuses queries on the main thread, as the app's own callers run them elsewhere. */
    private fun <T> offMain(block: () -> T): T = Executors.newSingleThreadExecutor().let { ex ->
        try { ex.submit(block).get() } finally { ex.shutdown() }
    }

    /**
     * The server id "s-$id" and text "text $id" follow from the id, so the lookups and text
     * assertions below are predictable; created is passed in two positions.
     */
    private fun message(id: String, channel: String, created: Long, contact: String?) =
        Message(id, "s-$id", channel, "text $id", null, null, null, created, contact, created, SyncingState.DELIVERED, false, false)

    @Test
    fun messagesFromOthersAreCountedAndPickedNewestFirst() = offMain {
        val dao = db.messageDao()
        dao.insertAll(listOf(
            message("m1", "c1", 100, "u-2"),
            message("m2", "c1", 200, "me"),
            message("m3", "c1", 300, "u-3"),
            message("m4", "c1", 400, null),
            message("m5", "c2", 500, "u-2"),
        ))

        // Channel c1 has four rows, and m2 is from "me", so m1, m3 and m4 count as 3, including m4
        // with a null contact; m5 is in c2. The count comes back as a Number, so it is widened to
        // Long.
        assertEquals(3L, (dao.countMessages("c1", "me").blockingFirst() as Number).toLong())
        // Offset 0 is the newest other row, m4 (400), then m3 (300); m2 (200) is skipped as the
        // caller's own.
        assertEquals("m4", dao.getMessageIdAtOffset(0, "c1", "me").blockingFirst())
        assertEquals("m3", dao.getMessageIdAtOffset(1, "c1", "me").blockingFirst())
    }

    @Test
    fun aSecondInsertOfTheSameMessageIsIgnoredAndAnUpsertOverwritesIt() = offMain {
        val dao = db.messageDao()
        dao.insert(message("m1", "c1", 100, "u-2"))
        // The same id comes again with changed text; the assertion below expects the first text
        // kept.
        dao.insert(message("m1", "c1", 100, "u-2").copy(message = "edited"))
        assertEquals("text m1", dao.getByServerId("s-m1")!!.message)
        dao.upsertAll(listOf(message("m1", "c1", 100, "u-2").copy(message = "re-synced")))
        // Still one row, so the upsert replaced m1 rather than adding a second.
        assertEquals(1L, (dao.countMessages("c1", "me").blockingFirst() as Number).toLong())
        assertEquals("re-synced", dao.getByServerId("s-m1")!!.message)
    }
}
