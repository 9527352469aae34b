package app.chat.model

import retrofit2.Response

/** The check of a timeline answer that SenderItemCountLoader calls. */
object TimelineItemData {
    /** Whether the server answered [response] successfully. */
    fun isSuccessful(response: Response<*>) = response.isSuccessful
}
