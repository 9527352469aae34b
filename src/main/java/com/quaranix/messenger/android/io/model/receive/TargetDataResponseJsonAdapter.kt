/*
 * Converts TargetDataResponse objects to and from JSON objects with Moshi, handing each of the ten
 * properties to an adapter fetched from the Moshi instance at construction. fromJson walks the
 * object's keys once against a fixed options table, holds each value in a local, and throws as
 * soon as a required property arrives as JSON null. After the object closes, it checks that the
 * required properties are present, and a bit mask records whether remoteReference was seen. If it
 * was, the ordinary constructor is called; otherwise a defaults constructor, found by reflection
 * and cached, is called. toJson writes the same ten keys back in a fixed order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.internal.Util as JsonErrors
import com.quaranix.messenger.android.io.model.LinkPreviewResponse
import com.quaranix.messenger.android.io.persistence.data.TimelineData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class TargetDataResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TargetDataResponse>() {

    /**
     * Key order sets the indices selectName returns, so the when branches in fromJson must follow
     * this order, and a new key needs a branch with the next index.
     */
    private val options = JsonReader.Options.of(
        "id", "created", "author", "data", "recipients", "itemType",
        "attachments", "linkPreviews", "videoPreviews", "remoteReference"
    )

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")
    private val longAdapter = moshi.adapter<Long>(Long::class.javaPrimitiveType!!, emptySet(), "created")
    private val senderItemResponseAdapter = moshi.adapter<SenderItemResponse>(SenderItemResponse::class.java, emptySet(), "author")
    private val timelineDataAdapter = moshi.adapter<TimelineData>(TimelineData::class.java, emptySet(), "data")
    /**
     * Lists that may be absent or null use nullable adapters; their values are stored without a
     * null check and reach the constructor as null when missing.
     */
    private val nullableListOfSenderItemResponseAdapter = moshi.adapter<List<SenderItemResponse>?>(
        Types.newParameterizedType(List::class.java, SenderItemResponse::class.java), emptySet(), "recipients"
    )
    private val timelineItemTypeAdapter = moshi.adapter<TimelineItemType>(TimelineItemType::class.java, emptySet(), "itemType")
    private val nullableListOfAttachmentResponseAdapter = moshi.adapter<List<AttachmentResponse>?>(
        Types.newParameterizedType(List::class.java, AttachmentResponse::class.java), emptySet(), "attachments"
    )
    private val nullableListOfLinkPreviewResponseAdapter = moshi.adapter<List<LinkPreviewResponse>?>(
        Types.newParameterizedType(List::class.java, LinkPreviewResponse::class.java), emptySet(), "linkPreviews"
    )
    private val nullableListOfVideoPreviewResponseAdapter = moshi.adapter<List<VideoPreviewResponse>?>(
        Types.newParameterizedType(List::class.java, VideoPreviewResponse::class.java), emptySet(), "videoPreviews"
    )
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "remoteReference")

    @Volatile
    private var constructorRef: Constructor<TargetDataResponse>? = null

    override fun fromJson(reader: JsonReader): TargetDataResponse {
        // Bit mask for the defaults constructor, with all 32 bits set at the start; a set bit asks
        // for that parameter's default, and only bit 9 (remoteReference, value 512) is ever
        // cleared.
        var mask0 = -1
        var id: String? = null
        var created: Long? = null
        var author: SenderItemResponse? = null
        var data_: TimelineData? = null
        var recipients: List<SenderItemResponse>? = null
        var itemType: TimelineItemType? = null
        var attachments: List<AttachmentResponse>? = null
        var linkPreviews: List<LinkPreviewResponse>? = null
        var videoPreviews: List<VideoPreviewResponse>? = null
        var remoteReference: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped together with their values; a repeated key
            // overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a required property fails here, naming the
                    // property and the JSON key, before the rest of the object is read.
                    id = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    created = longAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("created", "created", reader)
                }
                2 -> {
                    author = senderItemResponseAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("author", "author", reader)
                }
                3 -> {
                    // The value is held in data_, so errors name the property data_ and the JSON
                    // key data.
                    data_ = timelineDataAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("data_", "data", reader)
                }
                4 -> {
                    recipients = nullableListOfSenderItemResponseAdapter.fromJson(reader)
                }
                5 -> {
                    itemType = timelineItemTypeAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("itemType", "itemType", reader)
                }
                6 -> {
                    attachments = nullableListOfAttachmentResponseAdapter.fromJson(reader)
                }
                7 -> {
                    linkPreviews = nullableListOfLinkPreviewResponseAdapter.fromJson(reader)
                }
                8 -> {
                    videoPreviews = nullableListOfVideoPreviewResponseAdapter.fromJson(reader)
                }
                9 -> {
                    remoteReference = nullableStringAdapter.fromJson(reader)
                    // Clear bit 9: remoteReference was present, so its default value is not used
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
            }
        }
        reader.endObject()
        // Worked example: -1 is 0xffffffff, and clearing bit 9 (0x200) gives 0xfffffdff, so
        // equality means remoteReference was present, even as null, and every value can be passed
        // directly.
        if (mask0 == 0xfffffdff.toInt()) {
            // Missing required properties are reported only here, after the whole object has been
            // consumed; for {} the first error names id.
            return TargetDataResponse(
                id = id ?: throw JsonErrors.missingProperty("id", "id", reader),
                created = created ?: throw JsonErrors.missingProperty("created", "created", reader),
                author = author ?: throw JsonErrors.missingProperty("author", "author", reader),
                data = data_ ?: throw JsonErrors.missingProperty("data_", "data", reader),
                recipients = recipients,
                itemType = itemType ?: throw JsonErrors.missingProperty("itemType", "itemType", reader),
                attachments = attachments,
                linkPreviews = linkPreviews,
                videoPreviews = videoPreviews,
                remoteReference = remoteReference
            )
        } else {
            // Use the synthetic defaults constructor so that missing optional values take their defaults
            val localConstructor: Constructor<TargetDataResponse> = this.constructorRef
                ?: TargetDataResponse::class.java.getDeclaredConstructor(
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    SenderItemResponse::class.java,
                    TimelineData::class.java,
                    List::class.java,
                    TimelineItemType::class.java,
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    JsonErrors.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Arguments follow the declared parameter order, then the mask (always -1 in this
            // branch) and null for the marker; the missing-property checks run while the arguments
            // are evaluated.
            return localConstructor.newInstance(
                id ?: throw JsonErrors.missingProperty("id", "id", reader),
                created ?: throw JsonErrors.missingProperty("created", "created", reader),
                author ?: throw JsonErrors.missingProperty("author", "author", reader),
                data_ ?: throw JsonErrors.missingProperty("data_", "data", reader),
                recipients,
                itemType ?: throw JsonErrors.missingProperty("itemType", "itemType", reader),
                attachments,
                linkPreviews,
                videoPreviews,
                remoteReference,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TargetDataResponse?) {
        // A null value is rejected rather than written; callers who need JSON null must wrap this
        // adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All ten keys are written in a fixed order; for nullable properties holding null, the
        // writer's serializeNulls setting decides whether the key and null appear.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("created")
        longAdapter.toJson(writer, value_.created)
        writer.name("author")
        senderItemResponseAdapter.toJson(writer, value_.author)
        writer.name("data")
        timelineDataAdapter.toJson(writer, value_.data)
        writer.name("recipients")
        nullableListOfSenderItemResponseAdapter.toJson(writer, value_.recipients)
        writer.name("itemType")
        timelineItemTypeAdapter.toJson(writer, value_.itemType)
        writer.name("attachments")
        nullableListOfAttachmentResponseAdapter.toJson(writer, value_.attachments)
        writer.name("linkPreviews")
        nullableListOfLinkPreviewResponseAdapter.toJson(writer, value_.linkPreviews)
        writer.name("videoPreviews")
        nullableListOfVideoPreviewResponseAdapter.toJson(writer, value_.videoPreviews)
        writer.name("remoteReference")
        nullableStringAdapter.toJson(writer, value_.remoteReference)
        writer.endObject()
    }

    /**
     * Capacity 40 equals the text length: 21 characters of prefix, 18 of type name and one
     * parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("TargetDataResponse").append(')')
    }
}
