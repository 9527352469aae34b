package createchannel.contacts

/**
 * What the create-channel contact screen shows: idle, contacts chosen and a channel being
 * created, or the channel created ([ChannelCreated]).
 */
sealed class ContactsState

/** Contacts were chosen and the channel is being created. */
object ContactsChosenState : ContactsState()

/** Nothing is being created. */
object IdleState : ContactsState()
