package lg

/**
 * The state of a request whose outcome a screen shows: its [data] once it succeeded, its
 * [message] once it failed (the share screen's states; Java callers name them `data.Resource*`).
 */
sealed class Resource<T>(val data: T? = null, val message: String? = null)

/** The request succeeded with [data]. */
class ResourceSuccess<T>(data: T) : Resource<T>(data)

/** The request failed with [message]. */
class ResourceError<T>(message: String, data: T? = null) : Resource<T>(data, message)

/** The request is running, or has not been made yet. */
class ResourceLoading<T>(data: T? = null) : Resource<T>(data)
