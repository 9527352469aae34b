/*
 * Converts PostCommentRequest to and from JSON with Moshi, reading six named properties and
 * writing them back in a fixed order. Reading matches each key against a prebuilt options table
 * and hands each value to a per-type child adapter. It also records in a bitmask which of the two
 * defaulted list properties appeared. If both appeared, the ordinary constructor is called;
 * otherwise a cached reflective Constructor for the Kotlin defaults constructor fills in the
 * absent lists.
 */
package com.quaranix.messenger.android.io.model.send

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util as JsonErrors
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

import com.squareup.moshi.Types

import java.lang.reflect.Constructor

/**
 * class JsonAdapter for [PostCommentRequest]
 * Implements the [JsonAdapter] for [PostCommentRequest]
 *
 */
class PostCommentRequestJsonAdapter(moshi: Moshi) : JsonAdapter<PostCommentRequest>() {

    /**
     * selectName returns the index in this list, so the when branches 0 to 5 in fromJson depend on
     * this order; reordering names here means renumbering those branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "authorId",
            "message",
            "targetId",
            "targetType",
            "attachments",
            "fileLibraryAttachments"
        )
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "authorId")
    /**
     * The element type is built at runtime with Types.newParameterizedType because
     * List<Attachment> cannot be expressed as a single Class.
     */
    private val listOfAttachmentAdapter: JsonAdapter<List<SendMessageRequest.Attachment>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                SendMessageRequest.Attachment::class.java
            ), emptySet(), "attachments"
        )
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java
            ), emptySet(), "fileLibraryAttachments"
        )

    @Volatile
    private var constructorRef: Constructor<PostCommentRequest>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("PostCommentRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): PostCommentRequest {
        reader.beginObject()
        var authorId: String? = null
        var message: String? = null
        var targetId: String? = null
        var targetType: String? = null
        var attachments: List<SendMessageRequest.Attachment>? = null
        var fileLibraryAttachments: List<String>? = null
        // A cleared bit marks a property with a default value that was present in the JSON
        var mask: Int = -1
        // A repeated key overwrites the earlier value, and unknown keys (selectName returns -1)
        // are skipped with their values.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for any property throws unexpectedNull instead of being stored, so a
                // null local after the loop means the key was absent.
                0 -> authorId = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "authorId", "authorId", reader
                )
                1 -> message = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "message", "message", reader
                )
                2 -> targetId = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "targetId", "targetId", reader
                )
                3 -> targetType = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "targetType", "targetType", reader
                )
                4 -> {
                    attachments = listOfAttachmentAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "attachments", "attachments", reader
                    )
                    // Clears bit 0x10, the slot of the fifth constructor parameter, to mark
                    // attachments as supplied.
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    fileLibraryAttachments = listOfStringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("fileLibraryAttachments", "fileLibraryAttachments", reader)
                    mask = mask and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // -49 is -1 with bits 0x10 and 0x20 cleared, meaning both lists were read, so the casts
        // below cannot fail; absent required strings still throw missingProperty.
        return if (mask == -49) {
            PostCommentRequest(
                authorId = authorId ?: throw missingProperty("authorId", "authorId", reader),
                message = message ?: throw missingProperty("message", "message", reader),
                targetId = targetId ?: throw missingProperty("targetId", "targetId", reader),
                targetType = targetType ?: throw missingProperty("targetType", "targetType", reader),
                attachments = attachments as List<SendMessageRequest.Attachment>,
                fileLibraryAttachments = fileLibraryAttachments as List<String>
            )
        } else {
            // If only attachments was present, the mask is -17 and bit 0x20 stays set. The
            // defaults constructor then gets null for fileLibraryAttachments and uses its declared
            // default. Its parameters are the six properties, the int mask, then the marker type.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?: PostCommentRequest::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, String::class.java,
                List::class.java, List::class.java, Int::class.javaPrimitiveType!!, JsonErrors.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            localConstructor.newInstance(
                authorId ?: throw missingProperty("authorId", "authorId", reader),
                message ?: throw missingProperty("message", "message", reader),
                targetId ?: throw missingProperty("targetId", "targetId", reader),
                targetType ?: throw missingProperty("targetType", "targetType", reader),
                attachments,
                fileLibraryAttachments,
                mask,
                null
            )
        }
    }

    /**
     * Writes every property, including the defaulted lists, in the same order as options; a null
     * value is rejected, so callers wrap this adapter with nullSafe() to allow null.
     */
    override fun toJson(writer: JsonWriter, value_: PostCommentRequest?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("authorId")
        stringAdapter.toJson(writer, value_.authorId)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("targetId")
        stringAdapter.toJson(writer, value_.targetId)
        writer.name("targetType")
        stringAdapter.toJson(writer, value_.targetType)
        writer.name("attachments")
        listOfAttachmentAdapter.toJson(writer, value_.attachments)
        writer.name("fileLibraryAttachments")
        listOfStringAdapter.toJson(writer, value_.fileLibraryAttachments)
        writer.endObject()
    }
}
