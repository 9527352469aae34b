/*
 * Reads and writes ChannelResponse with a Moshi instance that has the NotificationTypeAdapter and
 * the Kotlin reflection factory registered. The tests cover a full server payload with an unknown
 * key, a payload holding only the id, a null id, and writing a constructed channel back to JSON.
 */
package com.quaranix.messenger.android.io.model.receive

import android.app.Application
import com.quaranix.messenger.android.io.adapter.NotificationTypeAdapter
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A channel as the server sends it, read through the first commit's generated-style Moshi adapters.
 * (The app's own Application class comes into the build with the start; until then the plain one.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChannelResponseJsonTest {
    /**
     * Adapters added first take precedence, so NotificationTypeAdapter is consulted before the
     * reflection factory.
     */
    private val moshi = Moshi.Builder().add(NotificationTypeAdapter()).add(KotlinJsonAdapterFactory()).build()
    private val adapter = moshi.adapter(ChannelResponse::class.java)

    @Test
    fun readsAChannelAsTheServerSendsIt() {
        // The unknownKey entry and its nested value are skipped without error.
        val channel = adapter.fromJson(
            """{"id":"c-1","deleted":false,"updatedId":42,"name":"Team","type":"GROUP","updated":1700000000000,
               "unknownKey":{"nested":[1,2]},
               "members":[{"user":{"id":"u-1"},"role":"ADMIN","active":true,"deleted":false,"muted":true,"unreadCount":3},
                          {"user":{"id":"u-2"},"role":"MEMBER","active":true,"deleted":false,"muted":false,"unreadCount":0}]}"""
        )!!

        // Moshi found the first commit's ChannelResponseJsonAdapter through @JsonClass
        assertEquals("GeneratedJsonAdapter(ChannelResponse).nullSafe()", adapter.toString())
        assertEquals("c-1", channel.id)
        assertEquals(42L, channel.updatedId)
        assertEquals(ChannelType.GROUP, channel.type)
        assertEquals(1700000000000L, channel.updated)
        assertEquals(listOf("u-1", "u-2"), channel.members!!.map { it.user.id })
        assertTrue(channel.members!![0].isAdmin)
        // unreadCount arrives as a JSON number and is kept as a Long.
        assertEquals(3L, channel.members!![0].unreadCount)
        // "lastCreatedMessage" is absent: the constructor default applies
        assertNull(channel.lastMessage)
    }

    @Test
    fun absentKeysTakeTheDefaultsAndNullRequiredValuesAreRejected() {
        // Only the id is sent; every other value comes from the constructor defaults.
        val channel = adapter.fromJson("""{"id":"c-2"}""")!!
        assertEquals("c-2", channel.id)
        assertFalse(channel.deleted)
        assertEquals(0L, channel.updatedId)
        assertNull(channel.members)

        // A null for the non-null id makes the adapter throw a JsonDataException naming the key,
        // instead of building a channel.
        val error = runCatching { adapter.fromJson("""{"id":null}""") }.exceptionOrNull()
        assertTrue(error is JsonDataException)
        assertTrue(error!!.message!!.contains("id"))
    }

    @Test
    fun writesTheServerKeys() {
        val json = adapter.toJson(ChannelResponse(id = "c-3", name = "Ops", type = ChannelType.SINGLE))
        // Null properties are left out, since this Moshi instance does not serialize nulls, and
        // the keys follow the adapter's property order.
        assertEquals("""{"id":"c-3","deleted":false,"updatedId":0,"name":"Ops","type":"SINGLE"}""", json)
    }
}
