package app.sync

import retrofit2.HttpException
import retrofit2.Response

/**
 * Turns a Retrofit response into its body for the Rx chains that map responses: a failed call
 * becomes an [HttpException] carrying the status and error body.
 */
object ResponseUnwrapper {

    /** The body of a successful response; throws for a failed one or a missing body. */
    @JvmStatic
    fun unwrap(response: Response<*>): Any {
        if (!response.isSuccessful) throw toException(response)
        return response.body() ?: throw IllegalStateException("Response ${response.code()} has no body")
    }

    /** Same as [unwrap]. */
    @JvmStatic
    fun unwrapResponse(response: Response<*>): Any = unwrap(response)

    /** The error of a failed response. */
    @JvmStatic
    fun toException(response: Response<*>): Throwable = HttpException(response)
}
