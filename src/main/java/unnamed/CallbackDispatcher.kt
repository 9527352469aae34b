/*
 * Runs one of five small callbacks, chosen by caseId, on three captured values that each case
 * casts to the types it expects. The cases trigger a search when no items are present, drop one
 * string from a selection set, open a likes dialog for file details, report a launchpad link click
 * with a source label, or read two longs from shared preferences. The casts run on every invoke,
 * so pairing a caseId with values of other types throws ClassCastException. The first four cases
 * return Unit, and the fallback returns a SyncMarker or null.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.quaranix.messenger.android.feature.fileDetails.FileDetailsActivity
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.io.model.receive.LaunchpadLink
import com.quaranix.messenger.android.io.persistence.data.FileDetails
import app.base2.AppNavigator
import app.storage.SharedPreferencesHolder
import app.storage.SyncMarker
import com.quaranix.messenger.android.feature.home.timeline.shareitem.ShareItemViewModel as SearchViewModel

/**
 * Zero-argument callbacks with three captured values; [caseId] selects which body runs.
 */
class CallbackDispatcher(
    val caseId: Int,
    val arg0: Any?,
    val arg1: Any?,
    val arg2: Any?,
) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (caseId) {
        0 -> {
            val items = arg0 as List<*>
            val searchViewModel = arg1 as SearchViewModel
            val query = arg2 as State<*>
            // A search runs only while the list is empty, using the query state's current value; a
            // non-empty list leaves everything as it is.
            if (items.isEmpty()) {
                searchViewModel.search(query.value as String)
            }
            Unit
        }
        1 -> {
            val selection = arg0 as MutableState<Any?>
            val removed = arg1 as String
            val onChanged = arg2 as (MutableSet<String>) -> Any?
            val remaining = (selection.value as Iterable<String>).toMutableSet()
            remaining.remove(removed)
            selection.value = remaining
            // The listener receives the same set instance that was just stored in the state.
            onChanged.invoke(remaining)
            Unit
        }
        2 -> {
            val fragment = arg0 as CommentsFragment
            val activity = arg1 as FileDetailsActivity
            val details = arg2 as FileDetails
            val navigator = fragment.navigator
            val targetType = details.getTargetType()
            val id = details.id
            AppNavigator.showLikesDialogInActivity(activity, targetType, id)
            Unit
        }
        3 -> {
            val link = arg0 as LaunchpadLink
            val onClick = arg1 as (LaunchpadLink, String) -> Any?
            val categoryName = arg2 as String
            // Links with a null URL are ignored entirely, so the click callback never fires for
            // them.
            if (link.url != null) {
                // Comparing against Boolean.TRUE makes a null favorite flag count as false.
                val isFavorite = link.favorite == java.lang.Boolean.TRUE
                // For example, a favorite link inside "My favorites" gives "favorites". The same
                // link in another category with type "personal" gives "personal". Any other type,
                // including null, gives "company".
                val inFavorites = isFavorite && categoryName == "My favorites"
                val source = if (inFavorites) {
                    "favorites"
                } else {
                    if (link.type == "personal") "personal" else "company"
                }
                onClick.invoke(link, source)
            }
            Unit
        }
        else -> {
            val holder = arg0 as SharedPreferencesHolder
            val key = arg1 as String
            val key2 = arg2 as String
            val preferences = holder.sharedPreferences
            // Long.MIN_VALUE is the default for a missing key. The result is null only when both
            // values are negative: two missing keys give null, while 5 and a missing key give
            // SyncMarker(5, Long.MIN_VALUE).
            val first = preferences.getLong(key, Long.MIN_VALUE)
            val second = preferences.getLong(key2, Long.MIN_VALUE)
            if (first < 0L && second < 0L) null else SyncMarker(first, second)
        }
    }
}
