package createchannel

/**
 * The state of a list that a screen loads: [Loading] until the list arrives.
 */
sealed class LoadingState<out T> {
    /** The list is being loaded. */
    object Loading : LoadingState<Nothing>()
}
