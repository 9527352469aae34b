/*
 * Pairs two String values, id and optionId, in a Serializable data class with reassignable fields;
 * the companion holds one preset instance, EMPTY.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
@Keep
data class PollVotesSelectedAnswersResponse(
    var id: String,
    var optionId: String
) : Serializable {
    companion object {
        val EMPTY = PollVotesSelectedAnswersResponse(
            id = "",
            optionId = ""
        )
    }
}
