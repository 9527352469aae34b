package pagedlist

import channelmembers.ChannelMemberItem

/** The members of a chat as its details screen lists them. */
typealias MembersPage = List<ChannelMemberItem>
