// Stand-in for recyclerview-selection's ItemKeyProvider (see SelectionTracker.kt).
package androidx.recyclerview.selection

/**
 * Maps adapter positions to stable keys and back. [scope] says whether every key is known
 * ([SCOPE_MAPPED], which band selection needs) or only those of items laid out ([SCOPE_CACHED]).
 */
abstract class ItemKeyProvider<K>(val scope: Int) {

    abstract fun getKey(position: Int): K?

    abstract fun getPosition(key: K): Int

    companion object {
        const val SCOPE_MAPPED = 0
        const val SCOPE_CACHED = 1
    }
}
