package app.repository

import retrofit2.Response

/** The server's answer to one timeline request: its status, and the body of a successful one. */
class TimelineApiResult<T>(val response: Response<T>) {
    /** The body of a successful answer (e.g. the item asked for); null otherwise. */
    val body: T? get() = response.body()
}
