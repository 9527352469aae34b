/*
 * Adds client system, version and type headers to each outgoing request, then inspects 400
 * responses for a version-outdated error status. When that status is found, the response is closed
 * and AppUpdateForcedException reaches the caller. Otherwise the response is returned unchanged,
 * including when its body cannot be parsed.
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
import okhttp3.Interceptor
import okhttp3.Response

/**
 * interceptor used for adding client specific headers i.e client's system, version and type into every request
 */
class ClientHeadersInterceptor(
    private val adapter: JsonAdapter<ErrorResponse>,
    private val appName: String
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {

        val builder = chain.request().newBuilder().apply {
            addHeader("X-Client-System", "ANDROID")
            addHeader("X-Client-Version", "6.54.0")
            addHeader("X-Client-Type", "$appName")
        }
        val chainResponse = chain.proceed(builder.build())

        // Only a 400 with a body is parsed; peekBody reads a copy, so the body returned at the end
        // is still unread for later consumers.
        if (chainResponse.code == 400) {
            chainResponse.body?.let { responseBody ->
                try {
                    val errorResponse = adapter.fromJson(
                        JsonReader.of(chainResponse.peekBody(Long.MAX_VALUE).source()))
                    if (errorResponse?.errorStatus == ErrorStatus.MESSENGER_VERSION_OUTDATED) {
                        throw AppUpdateForcedException()
                    }
                } catch (exception: Exception) {
                   // The exception thrown inside the try lands here too, which is why the
                   // forced-update case closes the response before rethrowing; JSON errors are
                   // only logged and the 400 is returned as is.
                   when (exception) {
                       is JsonEncodingException -> Logger.warn("Json could not be encoded: $exception")
                       is JsonDataException -> Logger.warn("Json data is invalid: $exception")
                       is AppUpdateForcedException -> {
                           chainResponse.close()
                           throw AppUpdateForcedException()
                       }
                       else -> Logger.error(exception)
                   }
                }
            }
        }
        return chainResponse
    }
}
