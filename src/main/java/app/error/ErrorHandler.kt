package app.error

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.logging.Logger
import com.quaranix.messenger.android.io.network.exceptions.AppUpdateForcedException
import com.quaranix.messenger.android.io.network.exceptions.TokenRefreshFailedException
import com.quaranix.messenger.android.io.network.exceptions.UnauthorizedException
import java.io.IOException
import retrofit2.HttpException

/**
 * The app-wide error sink. Errors are logged and turned into an [ErrorType]; screens observe
 * [errors] to show them, and [events] to react to session-level ones (unauthorized, maintenance,
 * forced update). Safe to call from any thread.
 */
class ErrorHandler(private val source: ContextErrorSource? = null) {

    private val errorData = MutableLiveData<ErrorType>()
    private val eventData = MutableLiveData<ErrorType>()

    val errors: LiveData<ErrorType> get() = errorData
    val events: LiveData<ErrorType> get() = eventData

    fun handle(type: ErrorType) {
        when (type) {
            ErrorType.UNAUTHORIZED, ErrorType.SERVER_MAINTENANCE, ErrorType.APP_UPDATE ->
                eventData.postValue(type)
            else -> errorData.postValue(type)
        }
    }

    fun handle(throwable: Throwable) {
        Logger.error(throwable)
        handle(typeOf(throwable))
    }

    fun handleError(throwable: Throwable) = handle(throwable)

    fun showError(type: ErrorType) = handle(type)

    /**
     * Logs an error without showing anything.
     */
    fun record(throwable: Throwable) {
        Logger.error(throwable)
    }

    /**
     * Clears the shown error and session event.
     */
    fun reset() {
        errorData.postValue(ErrorType.NONE)
        eventData.postValue(ErrorType.NONE)
    }

    fun clear() = reset()

    private fun typeOf(throwable: Throwable): ErrorType = when {
        throwable is AppUpdateForcedException -> ErrorType.APP_UPDATE
        throwable === TokenRefreshFailedException || throwable is UnauthorizedException ->
            ErrorType.UNAUTHORIZED
        throwable is HttpException && throwable.code() == 401 -> ErrorType.UNAUTHORIZED
        throwable is HttpException && throwable.code() == 503 -> ErrorType.SERVER_MAINTENANCE
        throwable is IOException && source?.isOnline() == false -> ErrorType.NO_CONNECTION
        else -> ErrorType.SOMETHING_WENT_WRONG
    }
}
