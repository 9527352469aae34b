package app.network

import io.reactivex.rxjava3.core.Single
import retrofit2.HttpException
import retrofit2.Response

/**
 * The body of a successful response, or null for a failed one or one without a body.
 */
fun <T> Response<T>.bodyOrNull(): T? = if (isSuccessful) body() else null

/**
 * Same as [bodyOrNull]; the body as the converter parsed it.
 */
fun <T> Response<T>.parsedBody(): T? = bodyOrNull()

/**
 * The body of a successful response. A failed response throws [HttpException]; a successful one
 * without a body throws [IllegalStateException].
 */
fun <T> Response<T>.requireBody(): T {
    if (!isSuccessful) throw HttpException(this)
    return body() ?: throw IllegalStateException("Response ${code()} for ${raw().request.url} has no body")
}

/**
 * For `Single<Response<T>>.flatMap(::flatMap)`: the body of a successful response, else an error
 * ([HttpException], or [IllegalStateException] for a missing body).
 */
fun <T : Any> flatMap(response: Response<T>): Single<T> =
    Single.fromCallable { response.requireBody() }
