package app.storage

import android.content.SharedPreferences
import unnamed.CallbackDispatcher

/**
 * Wraps a SharedPreferences instance so it can be passed as one object.
 */
class SharedPreferencesHolder(val sharedPreferences: SharedPreferences) {

    /**
     * The marker stored under [key] (min) and [maxKey] (max), or null when neither is stored (the
     * marker case of [CallbackDispatcher]).
     */
    fun load(key: String, maxKey: String): SyncMarker? = CallbackDispatcher(4, this, key, maxKey)() as SyncMarker?

    /** Like [load], but a missing marker comes back as (Long.MIN_VALUE, Long.MIN_VALUE). */
    fun create(key: String, maxKey: String): SyncMarker =
        load(key, maxKey) ?: SyncMarker(Long.MIN_VALUE, Long.MIN_VALUE)

    /** Writes both values of [marker] in one edit. */
    fun store(key: String, maxKey: String, marker: SyncMarker) {
        sharedPreferences.edit().putLong(key, marker.min).putLong(maxKey, marker.max).apply()
    }

    /** Removes the marker stored under the two keys. */
    fun delete(key: String, maxKey: String) {
        sharedPreferences.edit().remove(key).remove(maxKey).apply()
    }

    /** A reader of the marker under the two keys; each call reads the current value. */
    operator fun invoke(key: String, maxKey: String): () -> SyncMarker? = { load(key, maxKey) }

    /** The object stored under the two keys, when it is a [T]; only [SyncMarker] is stored so. */
    inline fun <reified T : Any> getKotlinObject(key: String, maxKey: String): T? = load(key, maxKey) as? T
}
