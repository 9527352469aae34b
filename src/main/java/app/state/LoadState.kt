package app.state

/** Where a screen's loading stands: a load is running, or it has finished. */
enum class LoadState {
    LOADING,
    DONE,
}
