package contacts.selection

import kotlin.reflect.KProperty

/**
 * Normalises the behaviour between different view states.
 *
 * @param showLoadingState - all of the logic which needs to happen
 * when the [BaseRepository.LOADING] state is set is passed here
 *
 * @param showEmptyState - all of the logic which could be executed when
 * the view is actually empty is passed to this callback.
 *
 * @param showFilledState - all of the logic related to the [BaseRepository.FILLED]
 * state.
 */
class StateSwitcher(
    val showLoadingState: () -> Unit,
    val showEmptyState: () -> Unit,
    val showFilledState: () -> Unit
) {

    init {
        val initialState = BaseRepository.EMPTY
    }

    /**
     * Each state runs exactly one callback, and the when covers every BaseRepository value.
     */
    fun onStateChanged(property: KProperty<*>, value: BaseRepository) = when (value) {
        BaseRepository.LOADING -> showLoadingState()
        BaseRepository.EMPTY -> showEmptyState()
        BaseRepository.FILLED -> showFilledState()
    }
}
