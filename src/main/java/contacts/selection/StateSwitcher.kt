package contacts.selection

import com.quaranix.messenger.android.paging.UIPagedListState
import kotlin.reflect.KProperty

/**
 * Normalises the behaviour between different view states.
 *
 * @param showLoadingState - all of the logic which needs to happen
 * when the [ListViewState.LOADING] state is set is passed here
 *
 * @param showEmptyState - all of the logic which could be executed when
 * the view is actually empty is passed to this callback.
 *
 * @param showFilledState - all of the logic related to the [ListViewState.FILLED]
 * state.
 */
class StateSwitcher(
    val showLoadingState: () -> Unit,
    val showEmptyState: () -> Unit,
    val showFilledState: () -> Unit
) {

    init {
        val initialState = ListViewState.EMPTY
    }

    /**
     * Each state runs exactly one callback, and the when covers every ListViewState value.
     */
    fun onStateChanged(property: KProperty<*>, value: ListViewState) = when (value) {
        ListViewState.LOADING -> showLoadingState()
        ListViewState.EMPTY -> showEmptyState()
        ListViewState.FILLED -> showFilledState()
    }

    private var state: UIPagedListState = UIPagedListState.EMPTY

    /** The state last set, [UIPagedListState.EMPTY] at first. */
    operator fun getValue(thisRef: Any?, property: KProperty<*>): UIPagedListState = state

    /** Sets the state and runs its callback (an error shows as empty). */
    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: UIPagedListState) {
        state = value
        onStateChanged(
            property,
            when (value) {
                UIPagedListState.LOADING -> ListViewState.LOADING
                UIPagedListState.CONTENT -> ListViewState.FILLED
                UIPagedListState.EMPTY, UIPagedListState.ERROR -> ListViewState.EMPTY
            }
        )
    }
}
