package app.repository

import retrofit2.Response

/** The server's answer to one timeline request, for callers that only look at its status. */
class TimelineApiResult<T>(val response: Response<T>)
