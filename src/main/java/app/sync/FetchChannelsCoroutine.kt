/*
 * Fetches contacts with the direction's API value and the optional low and high bounds.
 */
package app.sync

internal suspend fun ContactSyncRepository.fetchChannels(
    direction: SyncDirection,
    lowestItem: Long?,
    highestItem: Long?
) = coyoApiInterface.getContacts(
    null,
    100,
    direction.apiValue,
    true,
    lowestItem,
    highestItem
)
