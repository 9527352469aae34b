/*
 * Converts SavedBookmarksContentResponse to and from JSON objects with Moshi. The field names in
 * options map to indices that fromJson dispatches on. Each index is read by one of four per-type
 * adapters obtained from the Moshi instance at construction. fromJson collects values into
 * nullable locals, then checks that the six non-null fields were present before building the data
 * class. toJson writes the fields back in declaration order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.internal.Util as JsonErrors
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.MoshiAdapterHelpers as CommonUtils

class SavedBookmarksContentResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<SavedBookmarksContentResponse>() {
    /**
     * The position of each name here is the case number selectName returns in fromJson, so
     * reordering this list requires renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "created",
        "modified",
        "userId",
        "targetId",
        "targetType",
        "note",
        "targetContainer"
    )

    /**
     * Shared by id, userId, targetId and targetType, all of which must end up non-null.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Primitive long adapter shared by created and modified.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "created")

    /**
     * Same String type as stringAdapter but declared nullable, so note may come back null without
     * an error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "note")

    /**
     * A null or absent targetContainer is kept as null rather than rejected.
     */
    private val nullableTargetContainerResponseAdapter: JsonAdapter<TargetContainerResponse?> =
        moshi.adapter(TargetContainerResponse::class.java, emptySet(), "targetContainer")

    /**
     * Keys may arrive in any order, and a repeated key overwrites the earlier value, so the last
     * occurrence wins.
     */
    override fun fromJson(reader: JsonReader): SavedBookmarksContentResponse {
        var id: String? = null
        var created: Long? = null
        var modified: Long? = null
        var userId: String? = null
        var targetId: String? = null
        var targetType: String? = null
        var note: String? = null
        var targetContainer: TargetContainerResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the position of the key in options, or -1 for any name not
            // listed.
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is discarded together with its whole value, nested objects
                    // included, so extra fields do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // A required key that is present but holds JSON null is reported as
                    // unexpectedNull, which is distinct from the missingProperty error raised
                    // after the loop.
                    if (id == null) {
                        throw JsonErrors.unexpectedNull("id", "id", reader)
                    }
                }

                1 -> {
                    created = longAdapter.fromJson(reader)
                    if (created == null) {
                        throw JsonErrors.unexpectedNull("created", "created", reader)
                    }
                }

                2 -> {
                    modified = longAdapter.fromJson(reader)
                    if (modified == null) {
                        throw JsonErrors.unexpectedNull("modified", "modified", reader)
                    }
                }

                3 -> {
                    userId = stringAdapter.fromJson(reader)
                    if (userId == null) {
                        throw JsonErrors.unexpectedNull("userId", "userId", reader)
                    }
                }

                4 -> {
                    targetId = stringAdapter.fromJson(reader)
                    if (targetId == null) {
                        throw JsonErrors.unexpectedNull("targetId", "targetId", reader)
                    }
                }

                5 -> {
                    targetType = stringAdapter.fromJson(reader)
                    if (targetType == null) {
                        throw JsonErrors.unexpectedNull("targetType", "targetType", reader)
                    }
                }

                6 -> {
                    // note and targetContainer accept null, so no check follows their reads.
                    note = nullableStringAdapter.fromJson(reader)
                }

                7 -> {
                    targetContainer = nullableTargetContainerResponseAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // The checks run in declaration order. For input {"id":"a","created":1}, the error names
        // modified, because it is the first required field still null.
        if (id == null) {
            throw JsonErrors.missingProperty("id", "id", reader)
        }
        if (created == null) {
            throw JsonErrors.missingProperty("created", "created", reader)
        }
        // Binds the smart-cast value to a non-null Long for the constructor's primitive parameter.
        val unboxedCreated = created
        if (modified == null) {
            throw JsonErrors.missingProperty("modified", "modified", reader)
        }
        val unboxedModified = modified
        if (userId == null) {
            throw JsonErrors.missingProperty("userId", "userId", reader)
        }
        if (targetId == null) {
            throw JsonErrors.missingProperty("targetId", "targetId", reader)
        }
        if (targetType == null) {
            throw JsonErrors.missingProperty("targetType", "targetType", reader)
        }
        return SavedBookmarksContentResponse(
            id = id,
            created = unboxedCreated,
            modified = unboxedModified,
            userId = userId,
            targetId = targetId,
            targetType = targetType,
            note = note,
            targetContainer = targetContainer
        )
    }

    override fun toJson(writer: JsonWriter, value: SavedBookmarksContentResponse?) {
        // Writing a null bookmark is refused; callers that need null output must wrap the adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All eight names are written in a fixed order, however the object was parsed; note and
        // targetContainer hand their possibly-null values to the nullable adapters.
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("created")
        longAdapter.toJson(writer, value.created)
        writer.name("modified")
        longAdapter.toJson(writer, value.modified)
        writer.name("userId")
        stringAdapter.toJson(writer, value.userId)
        writer.name("targetId")
        stringAdapter.toJson(writer, value.targetId)
        writer.name("targetType")
        stringAdapter.toJson(writer, value.targetType)
        writer.name("note")
        nullableStringAdapter.toJson(writer, value.note)
        writer.name("targetContainer")
        nullableTargetContainerResponseAdapter.toJson(writer, value.targetContainer)
        writer.endObject()
    }

    override fun toString(): String {
        // Supplies this adapter's descriptive label through the shared helper.
        return CommonUtils.buildString(51, "GeneratedJsonAdapter(SavedBookmarksContentResponse)", "toString(...)")
    }
}
