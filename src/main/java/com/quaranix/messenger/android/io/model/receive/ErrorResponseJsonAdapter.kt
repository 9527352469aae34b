/*
 * Reads and writes an error body by hand. fromJson walks the object key by key, matching each name
 * by its index in options, and leaves any absent key at its default. The status string is mapped
 * through ErrorStatus.fromName. Keys it does not know are skipped. toJson writes all five keys
 * back, with the status written as its enum name.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * A JSON adapter for [ErrorResponse]. An unknown `errorStatus` reads as null instead of failing,
 * so one new server code never hides the rest of the body.
 */
public class ErrorResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ErrorResponse>() {
    /**
     * Each name's index here is the branch number in fromJson's when, so changing the order or
     * inserting a name shifts the mapping.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("errorStatus", "errorMessage",
        "blockedHours", "blockedMinutes", "blockedSeconds")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "errorMessage")

    public override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("ErrorResponse").append(')')
    }

    public override fun fromJson(reader: JsonReader): ErrorResponse {
        var errorStatus: ErrorStatus? = null
        var errorMessage: String? = null
        // These start values match ErrorResponse's own defaults, so a body without the blocked
        // keys gives 0 for each.
        var blockedHours = 0L
        var blockedMinutes = 0L
        var blockedSeconds = 0L
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For example, "MESSENGER_VERSION_OUTDATED" yields that enum value, while
                // "OTHER_CODE" or a JSON null yields null.
                0 -> errorStatus = ErrorStatus.fromName(nullableStringAdapter.fromJson(reader))
                1 -> errorMessage = nullableStringAdapter.fromJson(reader)
                2 -> blockedHours = readLong(reader)
                3 -> blockedMinutes = readLong(reader)
                4 -> blockedSeconds = readLong(reader)
                -1 -> {
                    // Unknown name, skip it and its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Closing the object here leaves the reader just past it, so an enclosing reader can go on
        // with the next value.
        reader.endObject()
        return ErrorResponse(errorStatus, errorMessage, blockedHours, blockedMinutes, blockedSeconds)
    }

    /**
     * A JSON null counts as zero.
     */
    private fun readLong(reader: JsonReader): Long =
        if (reader.peek() == JsonReader.Token.NULL) reader.nextNull<Any>().let { 0L } else reader.nextLong()

    public override fun toJson(writer: JsonWriter, value_: ErrorResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errorStatus")
        // The status is written by its enum name so fromJson reads it back; a null status becomes
        // JSON null.
        nullableStringAdapter.toJson(writer, value_.errorStatus?.name)
        writer.name("errorMessage")
        nullableStringAdapter.toJson(writer, value_.errorMessage)
        writer.name("blockedHours")
        // The blocked durations are written even when they are zero.
        writer.value(value_.blockedHours)
        writer.name("blockedMinutes")
        writer.value(value_.blockedMinutes)
        writer.name("blockedSeconds")
        writer.value(value_.blockedSeconds)
        writer.endObject()
    }
}
