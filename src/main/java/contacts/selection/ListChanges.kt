package contacts.selection

/**
 * The changes an [ObservableList] emits on its change stream.
 */

/** [item] was added to the list. */
data class ItemAdded(val item: MemberItem)

/** [item] was removed from the list. */
data class ItemRemoved(val item: MemberItem)

/** The list was cleared. */
object ListCleared
