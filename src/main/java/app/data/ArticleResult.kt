package app.data

/**
 * The state of one load as the screens observe it: loading, loaded ([ArticleSuccess] with its
 * data), nothing found ([ArticleEmpty]) or failed ([ArticleError] with the reason). Screens read
 * the loaded item through [data] (or [content], [result]) and cast it to the type they asked for.
 */
sealed class ArticleResult(val data: Any?) {
    /** The loaded item; the same as [data]. */
    val content: Any?
        get() = data

    /** The loaded item; the same as [data]. */
    val result: Any?
        get() = data
}

/** The load finished with [data]. */
class ArticleSuccess(data: Any?) : ArticleResult(data)

/** The load is running; [data] is what is already at hand (e.g. the cached row), if anything. */
class ArticleLoading(data: Any? = null) : ArticleResult(data)

/** The load finished without a result. */
class ArticleEmpty : ArticleResult(null)

/** The load failed with [message] (or [error]); [data] is what is still at hand, if anything. */
class ArticleError(val message: String? = null, val error: Throwable? = null, data: Any? = null) : ArticleResult(data)
