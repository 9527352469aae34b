package app.persistence.dao

import android.database.Cursor
import androidx.room.RoomDatabase
import app.chat.model.Channel
import app.chat.model.ChannelPinned
import app.prefs.Converters
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * DAO of the `channel` table (and the pin flag in `channel_pin`): channels are written as the sync
 * delivers them and read as streams that follow every change.
 */
class ChannelDao(@JvmField val database: RoomDatabase) {
    @JvmField
    val converters = Converters()

    /** Inserts [channel], or rewrites its row when one with the same id is stored. */
    fun upsert(channel: Channel): Channel {
        database.execute(
            "INSERT OR REPLACE INTO `channel` (`id`,`type`,`name`,`updated`,`updatedId`,`message`,`admins`,`deleted`,`muted`) VALUES (?,?,?,?,?,?,?,?,?)",
            channel.id, channel.type?.name, channel.name, channel.updated, channel.updatedId, channel.message,
            Converters.adminIdsToString(channel.admins), channel.deleted, channel.muted,
        )
        return channel
    }

    /** Writes every channel in one transaction. */
    fun upsertAll(channels: List<Channel>) {
        database.inTransaction { channels.forEach { upsert(it) } }
    }

    fun getById(id: String): Channel? =
        database.queryFirst("SELECT * FROM `channel` WHERE `id` = ?", arrayOf(id), ::read)

    /** The channel with [id] as a list (empty while it is not stored), again after every change. */
    fun observeChannel(id: String): Observable<List<Channel>> = database.observeObservable(arrayOf("channel")) {
        database.queryList("SELECT * FROM `channel` WHERE `id` = ?", arrayOf(id), ::read)
    }

    /** Whether a channel with [id] is stored, read when subscribed. */
    fun channelExists(id: String): Single<Boolean> = Single.fromCallable {
        database.queryFirst("SELECT COUNT(*) AS n FROM `channel` WHERE `id` = ?", arrayOf(id)) { it.int("n") }?.let { it > 0 } ?: false
    }

    /** The stored update id of channel [id]; completes empty when the channel is not stored. */
    fun getUpdatedId(id: String): Maybe<Long> = Maybe.fromCallable {
        database.queryFirst("SELECT `updatedId` FROM `channel` WHERE `id` = ?", arrayOf(id)) { it.long("updatedId") }
    }

    /** Removes the channel with [id]. */
    fun deleteById(id: String): Int = database.execute("DELETE FROM `channel` WHERE `id` = ?", id)

    /** Stores the pin flag of a channel. */
    fun insertPinned(pinned: ChannelPinned) {
        database.execute(
            "INSERT OR REPLACE INTO `channel_pin` (`channelId`,`pinned`) VALUES (?,?)",
            pinned.channelId, pinned.pinned,
        )
    }

    private fun read(c: Cursor) = Channel(
        c.string("id")!!,
        c.string("type")?.let { ChannelType.valueOf(it) },
        c.string("name"),
        c.long("updated"),
        c.long("updatedId") ?: 0L,
        c.string("message"),
        Converters.toStringList(c.string("admins")),
        c.bool("deleted"),
        c.bool("muted"),
    )
}
