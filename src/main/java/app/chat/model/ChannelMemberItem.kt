/*
 * Pairs a contact with a channel as a selectable member row that carries a mutable role, which
 * starts as MEMBER.
 */
package app.chat.model

import com.quaranix.messenger.android.io.model.UserRole
import contacts.selection.MemberItem

class ChannelMemberItem(
    val channel: Channel,
    val member: Contact
) : MemberItem() {

    override fun getId(): Any {
        return member.id
    }

    var role: UserRole = UserRole.MEMBER

    /**
     * Equality and hashing use only member and channel, so changing role never changes identity,
     * and two items that differ only by role are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ChannelMemberItem) {
            return false
        }
        return member == other.member && channel == other.channel
    }

    override fun hashCode(): Int {
        return member.hashCode() * 31 + channel.hashCode()
    }

    override fun toString(): String {
        return "ChannelMemberItem(member=$member, channel=$channel)"
    }
}
