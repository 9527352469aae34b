/*
 * Builds the channel sync by hand: real Moshi, a real database, a Retrofit API pointed at a
 * MockWebServer, and the repositories the sync needs. The test asks `loadAll` for the first page,
 * then passes the raw response to `pendingItems`, which stores it. It then checks three things:
 * what was requested, which ids were returned, and what the channel DAO now holds. The whole test
 * body runs off the test thread through `offMain`.
 */
package app.sync

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.analytics.UuidGenerator
import app.chat.ChannelRepository
import app.chat.MessageRepository
import app.di3.RetrofitProvider
import app.prefs.SharedPrefsStorage
import app.storage.SharedPreferencesHolder
import com.quaranix.messenger.android.io.adapter.NotificationTypeAdapter
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import com.quaranix.messenger.android.io.persistence.CoyoDatabaseFactory
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Response
import java.util.concurrent.Executors

/**
 * One step of the channel sync: a page of channels from the server is stored in the chat database
 * and the sync window moves.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChannelSyncStepTest {
    private val server = MockWebServer()
    private lateinit var db: CoyoDatabase
    private lateinit var prefs: SharedPrefsStorage
    private lateinit var sync: ChannelSyncRepository

    @Before
    fun setUp() {
        server.start()
        val context = ApplicationProvider.getApplicationContext<Context>()
        val moshi = Moshi.Builder().add(NotificationTypeAdapter()).add(KotlinJsonAdapterFactory()).build()
        val preferences = context.getSharedPreferences("sync", Context.MODE_PRIVATE)
        prefs = SharedPrefsStorage(preferences, context.resources, moshi)
        // A database created fresh per test and closed in `tearDown`.
        db = CoyoDatabaseFactory.createCoyoDatabase(context, prefs)
        val api = RetrofitProvider.createRetrofit(moshi, Schedulers.io()).baseUrl(server.url("/"))
            .client(OkHttpClient()).build().create(CoyoApiInterface::class.java)
        val channels = ChannelRepository(db, SharedPreferencesHolder(preferences), prefs, MessageRepository(db, UuidGenerator()))
        // `Dispatchers.IO` is the dispatcher handed to the sync.
        sync = ChannelSyncRepository(channels, api, Dispatchers.IO, prefs)
    }

    @After
    fun tearDown() {
        db.close()
        server.shutdown()
    }

    /**
     * Runs the block on a new single-thread executor and blocks until it finishes. `Future.get`
     * rethrows any failure wrapped in `ExecutionException`, and the `finally` shuts the executor
     * down even when the block fails.
     */
    private fun <T> offMain(block: () -> T): T = Executors.newSingleThreadExecutor().let { ex ->
        try { ex.submit(block).get() } finally { ex.shutdown() }
    }

    @Test
    fun aPageOfChannelsIsStoredAndOnlyLiveOnesAreHandedOn() = offMain {
        // One page marked `last`: "c1" is a live group with one ADMIN and one MEMBER, and "c2" is
        // deleted and carries only its id, `updatedId` and type.
        server.enqueue(MockResponse().setBody(
            """{"last":true,"content":[
                 {"id":"c1","deleted":false,"updatedId":7,"name":"Team","type":"GROUP","updated":1700000000000,
                  "members":[{"user":{"id":"u-1"},"role":"ADMIN"},{"user":{"id":"u-2"},"role":"MEMBER"}]},
                 {"id":"c2","deleted":true,"updatedId":9,"type":"SINGLE"}]}"""))

        // `loadAll` yields a deferred result; awaiting it performs the request, and the untyped
        // result is cast so it can go to `pendingItems`.
        val response = runBlocking { sync.loadAll().await() } as Response<*>
        // Stores the page and returns the ids it hands on; only "c1" is expected, because "c2" is
        // deleted.
        val stored = sync.pendingItems(response)

        val request = server.takeRequest()
        assertEquals("/api/message-channels", request.requestUrl!!.encodedPath)
        // Pages are requested newest first by `updatedId`.
        assertEquals("updatedId,DESC", request.requestUrl!!.queryParameter("sort"))
        assertEquals(listOf("c1"), stored)
        val channel = db.channelDao().getById("c1")!!
        assertEquals("Team", channel.name)
        assertEquals(ChannelType.GROUP, channel.type)
        // Admins are taken from the members whose role is ADMIN, so of "u-1" (ADMIN) and "u-2"
        // (MEMBER) only "u-1" remains.
        assertEquals(listOf("u-1"), channel.admins)
        // a deleted channel is kept with its flag, so the list can drop it, but is not handed on
        assertEquals(true, db.channelDao().getById("c2")!!.deleted)
    }
}
