package app.network

import app.logging.Logger
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Writes the HTTP logging interceptor's lines to the app log.
 */
class HttpLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        Logger.debug(message)
    }
}
