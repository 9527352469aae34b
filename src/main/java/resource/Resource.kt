package resource

/**
 * The state of a request made by a shared-module view model.
 */
sealed class Resource<out T> {
    /** The loaded data, or null while nothing was loaded. */
    fun dataOrNull(): T? = (this as? Success<T>)?.data

    /** The failure's message, or null when the request did not fail. */
    val error: String?
        get() = (this as? Error)?.message
}

/** Nothing was asked for yet. */
object Idle : Resource<Nothing>()

/** The request is running. */
object Loading : Resource<Nothing>()

data class Success<out T>(val data: T) : Resource<T>()

data class Error(val message: String) : Resource<Nothing>()
