package app.persistence.dao

import androidx.room.RoomDatabase
import app.entity.ChannelMember

/**
 * DAO of the `channel_contact` table: the members of each channel, with their active and deleted
 * flags.
 */
class ChannelContactDao(@JvmField val database: RoomDatabase) {

    /** Stores (or replaces) the membership of [contactId] in [channelId]. */
    fun insert(channelId: String, contactId: String, active: Boolean, deleted: Boolean) {
        database.execute(
            "INSERT OR REPLACE INTO `channel_contact` (`channelId`,`contactId`,`active`,`deleted`) VALUES (?,?,?,?)",
            channelId, contactId, active, deleted,
        )
    }

    /** Stores (or replaces) one membership row. */
    fun insert(member: ChannelMember) = insert(member.channelId, member.contactId, member.active, member.deleted)

    /** The membership rows of [channelId]. */
    fun getMembers(channelId: String): List<ChannelMember> = database.queryList(
        "SELECT * FROM `channel_contact` WHERE `channelId` = ?", arrayOf(channelId),
    ) { ChannelMember(it.string("channelId")!!, it.string("contactId")!!, it.bool("active") ?: false, it.bool("deleted") ?: false) }

    /** The ids of the active members of [channelId]. */
    fun getContactIds(channelId: String): List<String> = database.queryList(
        "SELECT `contactId` FROM `channel_contact` WHERE `channelId` = ? AND `active` = 1 AND `deleted` = 0",
        arrayOf(channelId),
    ) { it.string("contactId")!! }

    fun deleteByChannelId(channelId: String): Int =
        database.execute("DELETE FROM `channel_contact` WHERE `channelId` = ?", channelId)
}
