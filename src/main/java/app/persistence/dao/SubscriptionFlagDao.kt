package app.persistence.dao

/**
 * A DAO of items the user can subscribe to for notifications: it stores the flag
 * `subscribedForNotifications` of its rows.
 */
interface SubscriptionFlagDao {
    /** Sets the subscription flag of the item with [id]. */
    fun setSubscribedById(id: String, subscribed: Boolean): Int
}

/** Sets the subscription flag of the rows of [table] whose [keyColumn] is [id]. */
internal fun androidx.room.RoomDatabase.setSubscribed(table: String, keyColumn: String, id: String, subscribed: Boolean): Int =
    execute("UPDATE `$table` SET `subscribedForNotifications` = ? WHERE `$keyColumn` = ?", subscribed, id)

/** Marks the rows of [table] whose [keyColumn] is one of [ids] subscribed. */
internal fun androidx.room.RoomDatabase.markSubscribed(table: String, keyColumn: String, ids: List<String>): Int {
    if (ids.isEmpty()) return 0
    return execute(
        "UPDATE `$table` SET `subscribedForNotifications` = 1 WHERE `$keyColumn` IN (${placeholders(ids.size)})",
        *ids.toTypedArray(),
    )
}
