/*
 * Serializable Moshi-codegen request body carrying the selected poll option's id, with EMPTY as a
 * shared default instance.
 */
package com.quaranix.messenger.android.io.model.send

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import java.io.Serializable

@Keep
@JsonClass(generateAdapter = true)
data class PollVotesSelectedAnswerRequest(

    var optionId: String,

) : Serializable {
    companion object {
        val EMPTY = PollVotesSelectedAnswerRequest("")
    }
}
