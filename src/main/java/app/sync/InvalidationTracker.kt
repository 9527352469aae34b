package app.sync

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter

/**
 * App-wide record of when the home content was last refreshed and when the next scheduled
 * refresh comes due, both as epoch milliseconds, and the signals that make the home screens
 * reload it. One instance is shared through the component; SessionManager moves the next refresh
 * out of reach and forgets the last one on sign-out.
 */
class InvalidationTracker {

    /** When the next scheduled refresh comes due; [Long.MAX_VALUE] means none is due. */
    @Volatile
    var nextRefreshAt: Long = 0L

    /** When the content was last refreshed; 0 means never (since the last sign-out). */
    @Volatile
    var lastRefreshAt: Long = 0L

    /**
     * True once the stored home content is out of date (e.g. after following someone); the
     * screens showing it reload and set it back to false.
     */
    val invalidated = MutableLiveData(false)

    /**
     * Whether the user's own timeline has to be loaded again: set when a screen showing it goes
     * away, cleared when it loads.
     */
    val isLoading = MutableLiveData(false)

    private val refreshRequests = MutableLiveData<Any>()

    /** Refresh requests ([perform]); the home screens observing it reload their content. */
    val updates: LiveData<Any>
        get() = refreshRequests

    /** Asks the home screens to reload their content now (a pull to refresh). */
    fun perform() {
        refreshRequests.postValue(Unit)
    }

    /** The moments the content became out of date ([invalidated] turning true), as a Flow. */
    fun observeInvalidation(): Flow<Boolean> = invalidated.asFlow().filter { it }
}
