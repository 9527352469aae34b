// Stand-in for recyclerview-selection's SelectionPredicates (see SelectionTracker.kt).
package androidx.recyclerview.selection

/** Ready-made selection predicates. */
object SelectionPredicates {

    /** Any number of any items may be selected. */
    @JvmStatic
    fun <K> createSelectAnything(): SelectionTracker.SelectionPredicate<K> =
        object : SelectionTracker.SelectionPredicate<K>() {
            override fun canSetStateForKey(key: K, nextState: Boolean) = true
            override fun canSetStateAtPosition(position: Int, nextState: Boolean) = true
            override fun canSelectMultiple() = true
        }
}
