package storagecleanup

enum class CleanupResult {
    /**
     * Clean up was successful
     */
    SUCCESS,

    /**
     * Something went wrong
     */
    FAILED,

    /**
     * The cleaner never returns this; only the worker maps it.
     */
    RETRY
}
