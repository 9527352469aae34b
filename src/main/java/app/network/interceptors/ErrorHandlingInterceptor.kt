/*
 * Wraps the rest of the chain so that failures come back as a synthetic response with code 999 and
 * a readable status message instead of an exception. A 400 whose body parses to the
 * version-outdated status is the one failure that still propagates, as AppUpdateForcedException,
 * after the response is closed. Every other response is returned as received, including a 400 with
 * an unreadable or different body.
 */
package app.network.interceptors

import app.logging.Logger
import com.quaranix.messenger.android.io.model.receive.ErrorResponse
import com.quaranix.messenger.android.io.model.receive.ErrorStatus
import com.quaranix.messenger.android.io.network.exceptions.AppUpdateForcedException
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.JsonReader
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import okhttp3.internal.http2.ConnectionShutdownException

class ErrorHandlingInterceptor(
    private val adapter: JsonAdapter<ErrorResponse>
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return try {
            val response = chain.proceed(request)
            if (response.code == 400) {
                // A 400 with no body skips parsing; the peeked copy is read by the log line and
                // then by the parser.
                response.body?.let { response.peekBody(Long.MAX_VALUE) }?.let { responseBody ->
                    Logger.debug("Received error: ${responseBody.source().buffer} for request ${request.url}")
                    // The body is peeked here, so a 400 returned afterwards keeps its body for
                    // callers.
                    with(try {
                        // Malformed or empty JSON yields null here rather than an exception, so
                        // such a 400 falls through and is returned normally.
                        adapter.fromJson(JsonReader.of(responseBody.source()))
                    } catch (parseException: IOException) {
                        Logger.debug("Json could not be read (malformed or empty body): $parseException")
                        null
                    } catch (parseException: JsonDataException) {
                        Logger.debug("Json data is invalid: $parseException")
                        null
                    }) {
                        if (this?.errorStatus == ErrorStatus.MESSENGER_VERSION_OUTDATED) {
                            response.close()
                            throw AppUpdateForcedException()
                        }
                    }
                }
            }

            response
        } catch (exception: Exception) {
            // The forced-update exception thrown above is also caught here and rethrown as a fresh
            // instance. Each other branch yields the status message for the synthetic response;
            // for example, a SocketTimeoutException from proceed becomes a code-999 response with
            // the timeout text.
            when (exception) {
                is AppUpdateForcedException -> throw AppUpdateForcedException()
                is SocketTimeoutException -> "Timeout - Please check your internet connection"
                is UnknownHostException -> "Unable to make a connection. Please check your internet"
                is ConnectionShutdownException -> "Connection shutdown. Please check your internet"
                is IOException -> "Server is unreachable, please try again later."
                is IllegalStateException -> exception.message.toString()
                is JsonEncodingException -> {
                    Logger.debug("Json could not be encoded: $exception")
                    ""
                }
                is JsonDataException -> {
                    Logger.debug("Json data is invalid: $exception")
                    ""
                }
                else -> exception.message.toString()
            }.let {
                val body = "{$exception}"
                Response.Builder()
                    .request(request)
                    .protocol(Protocol.HTTP_1_1)
                    .code(999)
                    .message(it)
                    .body(body.toResponseBody(null))
                    .build()
            }
        }
    }
}
