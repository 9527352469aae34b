/*
 * Holds an Int id and answer text from JSON. toPollAnswer copies them into a PollAnswer for one
 * widget, with the id as a string, zero votes and unselected.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import app.chat.model.PollAnswer

@JsonClass(generateAdapter = true)
@Keep
data class PollWidgetOptionResponse(
    val id: Int,
    val answer: String,
) {
    fun toPollAnswer(widgetId: String) = PollAnswer(
        optionId = id.toString(),
        widgetId = widgetId,
        answer = answer,
        voteCount = 0,
        selected = false,
        null
    )
}
