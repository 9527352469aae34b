/*
 * Converts PollVotesSelectedAnswerRequest to and from a JSON object holding one required string,
 * optionId, through a String adapter obtained once from Moshi. fromJson ignores other keys and
 * rejects an optionId that is null or missing. toJson requires a non-null value.
 */
package com.quaranix.messenger.android.io.model.send

import com.squareup.moshi.internal.Util as JsonErrors
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PollVotesSelectedAnswerRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PollVotesSelectedAnswerRequest>() {

    private val options: JsonReader.Options = JsonReader.Options.of("optionId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "optionId"
    )

    override fun fromJson(reader: JsonReader): PollVotesSelectedAnswerRequest {

        var optionId: String? = null

        reader.apply {
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    // {"optionId":"a1","x":2} yields optionId a1 with x skipped, while an explicit
                    // null fails here immediately.
                    0 -> optionId = stringAdapter.fromJson(this) ?: throw JsonErrors.unexpectedNull("optionId", "optionId", this)
                    -1 -> {
                        skipName()
                        skipValue()
                    }
                }
            }
            endObject()
        }

        // This check runs only after endObject, so a missing optionId is reported for the object
        // as a whole.
        return PollVotesSelectedAnswerRequest(
            optionId = optionId ?: throw JsonErrors.missingProperty("optionId", "optionId", reader)
        )
    }

    /**
     * A null value throws instead of writing JSON null, so wrap the adapter with nullSafe()
     * wherever a null request must be written.
     */
    override fun toJson(writer: JsonWriter, value: PollVotesSelectedAnswerRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.apply {
                beginObject()
                name("optionId")
                stringAdapter.toJson(this, value.optionId)
                endObject()
            }
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PollVotesSelectedAnswerRequest)"
    }
}
