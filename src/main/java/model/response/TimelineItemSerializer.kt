/*
 * Converts TimelineItem values to and from kotlinx.serialization structures under a nine-element
 * descriptor, where id and itemType are required. deserialize reads elements into locals, either
 * in one ordered pass or by looping over the indices the decoder reports. It then checks the
 * required elements and builds the item. serialize always writes id and itemType, and writes each
 * optional element only when the format wants defaults or the value differs from the default it is
 * compared with. Element indices must stay aligned across descriptor, childSerializers,
 * deserialize and serialize.
 */
package model.response

import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object TimelineItemSerializer :
    GeneratedSerializer<TimelineItem> {
    /**
     * The second argument of addElement marks an element optional, and the serial name is what
     * MissingFieldException reports.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.haiilo.mobile.shared.data.model.response.GlobalSearchDataResponseBase.TimelineItem", this, 9).apply {
            addElement("id", false)
            addElement("modifiedDate", true)
            addElement("itemType", false)
            addElement("content", true)
            addElement("defaultTitle", true)
            addElement("data", true)
            addElement("author", true)
            addElement("recipient", true)
            // The key postMessageExcerpts is read into, and written from, the summary property.
            addElement("postMessageExcerpts", true)
        }

    /**
     * Listed by element index; the nullable wrappers let optional elements carry an explicit null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer,
        LongSerializer.nullable,
        StringSerializer,
        StringSerializer.nullable,
        StringSerializer.nullable,
        TimelineData2Serializer.nullable,
        SenderData2Serializer.nullable,
        SenderData2Serializer.nullable,
        StringSerializer.nullable,
    )

    override fun deserialize(decoder: Decoder): TimelineItem {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        // id and itemType start as null, so their absence can still be detected once the structure
        // ends.
        var local0: String? = null
        // Optional elements start with their default values
        var local1: Long? = 0L
        var local2: String? = null
        var local3: String? = ""
        var local4: String? = ""
        var local5: TimelineData2? = null
        var local6: SenderData? = null
        var local7: SenderData? = null
        var local8: String? = null
        // The format decides on sequential mode. When it is on, each of the nine elements is read
        // exactly once, in index order.
        if (composite.decodeSequentially()) {
            local0 = composite.decodeStringElement(descriptor, 0)
            local1 = composite.decodeNullableSerializableElement(descriptor, 1, LongSerializer, null)
            local2 = composite.decodeStringElement(descriptor, 2)
            local3 = composite.decodeNullableSerializableElement(descriptor, 3, StringSerializer, null)
            local4 = composite.decodeNullableSerializableElement(descriptor, 4, StringSerializer, null)
            local5 = composite.decodeNullableSerializableElement(descriptor, 5, TimelineData2Serializer, local5)
            local6 = composite.decodeNullableSerializableElement(descriptor, 6, SenderData2Serializer, local6)
            local7 = composite.decodeNullableSerializableElement(descriptor, 7, SenderData2Serializer, local7)
            local8 = composite.decodeNullableSerializableElement(descriptor, 8, StringSerializer, local8)
        } else {
            // Otherwise the decoder reports indices in input order until it returns -1. A repeated
            // key overwrites the earlier local, and any index outside 0..8 throws
            // UnknownFieldException with that index.
            var stop = false
            while (!stop) {
                when (val index = composite.decodeElementIndex(descriptor)) {
                    -1 -> stop = true
                    0 -> local0 = composite.decodeStringElement(descriptor, 0)
                    1 -> local1 = composite.decodeNullableSerializableElement(descriptor, 1, LongSerializer, local1)
                    2 -> local2 = composite.decodeStringElement(descriptor, 2)
                    3 -> local3 = composite.decodeNullableSerializableElement(descriptor, 3, StringSerializer, local3)
                    4 -> local4 = composite.decodeNullableSerializableElement(descriptor, 4, StringSerializer, local4)
                    5 -> local5 = composite.decodeNullableSerializableElement(descriptor, 5, TimelineData2Serializer, local5)
                    6 -> local6 = composite.decodeNullableSerializableElement(descriptor, 6, SenderData2Serializer, local6)
                    7 -> local7 = composite.decodeNullableSerializableElement(descriptor, 7, SenderData2Serializer, local7)
                    8 -> local8 = composite.decodeNullableSerializableElement(descriptor, 8, StringSerializer, local8)
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // The structure is closed before the required-field check, so the whole input object is
        // consumed even when the check then throws.
        composite.endStructure(descriptor)
        // id and itemType are required
        val missingFields = listOfNotNull(
            if (local0 == null) "id" else null,
            if (local2 == null) "itemType" else null,
        )
        // Missing names are collected first, so input lacking both id and itemType gives one
        // exception that names both.
        if (missingFields.isNotEmpty()) {
            throw MissingFieldException(missingFields, descriptor.serialName)
        }
        // The !! on local0 and local2 cannot fail because the check above has already thrown if
        // either is null.
        return TimelineItem(
            id = local0!!,
            modifiedDate = local1,
            itemType = local2!!,
            content = local3,
            defaultTitle = local4,
            data = local5,
            author = local6,
            recipient = local7,
            summary = local8,
        )
    }

    /**
     * Output follows index order 0 to 8, whatever the input order was.
     */
    override fun serialize(encoder: Encoder, value: TimelineItem) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor, 0, value.id)
        // An optional element is left out only when the format does not want defaults and the
        // value equals the compared default. So modifiedDate 0L is omitted, while a null
        // modifiedDate is written as an explicit null.
        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.modifiedDate != 0L) {
            composite.encodeNullableSerializableElement(descriptor, 1, LongSerializer, value.modifiedDate)
        }
        composite.encodeStringElement(descriptor, 2, value.itemType)
        // content and defaultTitle are compared with "", so an empty string is dropped but a null
        // is written.
        if (composite.shouldEncodeElementDefault(descriptor, 3) || value.content != "") {
            composite.encodeNullableSerializableElement(descriptor, 3, StringSerializer, value.content)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 4) || value.defaultTitle != "") {
            composite.encodeNullableSerializableElement(descriptor, 4, StringSerializer, value.defaultTitle)
        }
        // For data, author, recipient and summary the compared default is null, so null values are
        // omitted unless defaults are requested.
        if (composite.shouldEncodeElementDefault(descriptor, 5) || value.data != null) {
            composite.encodeNullableSerializableElement(descriptor, 5, TimelineData2Serializer, value.data)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 6) || value.author != null) {
            composite.encodeNullableSerializableElement(descriptor, 6, SenderData2Serializer, value.author)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 7) || value.recipient != null) {
            composite.encodeNullableSerializableElement(descriptor, 7, SenderData2Serializer, value.recipient)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 8) || value.summary != null) {
            composite.encodeNullableSerializableElement(descriptor, 8, StringSerializer, value.summary)
        }
        composite.endStructure(descriptor)
    }
}
