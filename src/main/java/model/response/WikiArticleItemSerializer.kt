/*
 * Reads and writes WikiArticleItem as eleven elements: a required string id, a nullable timestamp,
 * a required context, three nullable texts, a nullable target and four strings. Decoding gathers
 * each element into a local, records the indexes read in a bit mask, and passes the mask with all
 * values to the WikiArticleItem constructor. Encoding always writes id and context. Every other
 * element is written only when the format asks for defaults or its value differs from what it is
 * compared with. For the last four strings, that comparison value is computed from the titles, the
 * text content or the target's params.
 */
package model.response

import kotlinx.serialization.KSerializer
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

class WikiArticleItemSerializer : GeneratedSerializer<WikiArticleItem> {
    /**
     * Serializers are listed in index order; context and target use SearchDataContextSerializer
     * and SearchDataTargetSerializer, and id and the last four elements use the non-null
     * StringSerializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer,
        LongSerializer.nullable,
        SearchDataContextSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        SearchDataTargetSerializer.nullable,
        StringSerializer,
        StringSerializer,
        StringSerializer,
        StringSerializer
    )

    /**
     * Uses an index-driven loop when the decoder reads elements out of order, or a straight read
     * of elements 0 to 10 when it decodes sequentially.
     */
    override fun deserialize(decoder: Decoder): WikiArticleItem {
        val descriptor: SerialDescriptor = descriptor
        // Bit mask of the elements present in the input
        var seen = 0
        // All locals start as null, including the five that end up holding non-null strings; an
        // element never read stays null and its bit stays clear.
        var id: String? = null
        var modifiedDate: Long? = null
        var context: ItemContext? = null
        var title: String? = null
        var defaultTitle: String? = null
        var textContent: String? = null
        var target: SearchDataTarget? = null
        var displayTitle: String? = null
        var senderId: String? = null
        var appId: String? = null
        var senderType: String? = null
        val input = decoder.beginStructure(descriptor)
        if (!input.decodeSequentially()) {
            loop@ while (true) {
                when (val index = input.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        // id and elements 7 to 10 use decodeStringElement, which yields a non-null
                        // string, while the others may decode to null.
                        id = input.decodeStringElement(descriptor, index)
                        seen = seen or 0x1
                    }
                    1 -> {
                        modifiedDate = input.decodeNullableSerializableElement(descriptor, index, LongSerializer, modifiedDate)
                        seen = seen or 0x2
                    }
                    2 -> {
                        context = input.decodeNullableSerializableElement(descriptor, index, SearchDataContextSerializer, context)
                        seen = seen or 0x4
                    }
                    3 -> {
                        title = input.decodeNullableSerializableElement(descriptor, index, StringSerializer, title)
                        seen = seen or 0x8
                    }
                    4 -> {
                        defaultTitle = input.decodeNullableSerializableElement(descriptor, index, StringSerializer, defaultTitle)
                        seen = seen or 0x10
                    }
                    5 -> {
                        textContent = input.decodeNullableSerializableElement(descriptor, index, StringSerializer, textContent)
                        seen = seen or 0x20
                    }
                    6 -> {
                        target = input.decodeNullableSerializableElement(descriptor, index, SearchDataTargetSerializer, target)
                        seen = seen or 0x40
                    }
                    7 -> {
                        displayTitle = input.decodeStringElement(descriptor, index)
                        seen = seen or 0x80
                    }
                    8 -> {
                        senderId = input.decodeStringElement(descriptor, index)
                        seen = seen or 0x100
                    }
                    9 -> {
                        appId = input.decodeStringElement(descriptor, index)
                        seen = seen or 0x200
                    }
                    // Index 10 is the highest element, and any other index fails with
                    // UnknownFieldException.
                    10 -> {
                        senderType = input.decodeStringElement(descriptor, index)
                        seen = seen or 0x400
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        } else {
            id = input.decodeStringElement(descriptor, 0)
            modifiedDate = input.decodeNullableSerializableElement(descriptor, 1, LongSerializer, modifiedDate)
            context = input.decodeNullableSerializableElement(descriptor, 2, SearchDataContextSerializer, context)
            title = input.decodeNullableSerializableElement(descriptor, 3, StringSerializer, title)
            defaultTitle = input.decodeNullableSerializableElement(descriptor, 4, StringSerializer, defaultTitle)
            textContent = input.decodeNullableSerializableElement(descriptor, 5, StringSerializer, textContent)
            target = input.decodeNullableSerializableElement(descriptor, 6, SearchDataTargetSerializer, target)
            displayTitle = input.decodeStringElement(descriptor, 7)
            senderId = input.decodeStringElement(descriptor, 8)
            appId = input.decodeStringElement(descriptor, 9)
            senderType = input.decodeStringElement(descriptor, 10)
            // The sequential branch reads every element, so all eleven bits are set (0x7ff =
            // 2047).
            seen = 0x7ff
        }
        input.endStructure(descriptor)

        // The mask is the first constructor argument, followed by the values in index order.
        return WikiArticleItem(
            seen,
            id,
            modifiedDate,
            context,
            title,
            defaultTitle,
            textContent,
            target,
            displayTitle,
            senderId,
            appId,
            senderType
        )
    }

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.haiilo.mobile.shared.data.model.response.GlobalSearchDataResponseBase.WikiArticleItem", this, 11).apply {
        // The second argument is false only for id and context, which makes them the required
        // elements; the other nine are optional.
        addElement("id", false)
        addElement("modifiedDate", true)
        addElement("context", false)
        addElement("title", true)
        addElement("defaultTitle", true)
        addElement("textContent", true)
        addElement("target", true)
        // Element 7 maps to displayTitle but is read and written under the key "safeTitle".
        addElement("safeTitle", true)
        addElement("senderId", true)
        addElement("appId", true)
        addElement("senderType", true)
    }

    override fun serialize(encoder: Encoder, value: WikiArticleItem) {
        val descriptor: SerialDescriptor = descriptor
        val output: CompositeEncoder = encoder.beginStructure(descriptor)
        // id is written unconditionally.
        output.encodeStringElement(descriptor, 0, value.id)
        // The timestamp is skipped only when it equals 0 and the format does not ask for defaults;
        // null and any other value are written.
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.modifiedDate == null || value.modifiedDate!!.toLong() != 0L) {
            output.encodeNullableSerializableElement(descriptor, 1, LongSerializer, value.modifiedDate)
        }
        // context is always written, even when it is null.
        output.encodeNullableSerializableElement(descriptor, 2, SearchDataContextSerializer, value.context)
        // The title is compared with the empty string, so both null and non-empty titles are
        // written and only "" is skipped; elements 4 and 5 follow the same rule.
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.title != "") {
            output.encodeNullableSerializableElement(
                descriptor,
                3,
                StringSerializer,
                value.title
            )
        }
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.defaultTitle != "") {
            output.encodeNullableSerializableElement(
                descriptor,
                4,
                StringSerializer,
                value.defaultTitle
            )
        }
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.textContent != "") {
            output.encodeNullableSerializableElement(
                descriptor,
                5,
                StringSerializer,
                value.textContent
            )
        }
        if (output.shouldEncodeElementDefault(descriptor, 6) || value.target != null) {
            output.encodeNullableSerializableElement(
                descriptor,
                6,
                SearchDataTargetSerializer,
                value.target
            )
        }
        // The display title defaults to the first present of title, text content and default title
        if (output.shouldEncodeElementDefault(descriptor, 7) || value.displayTitle != (value.title
                ?: value.textContent ?: value.defaultTitle ?: "")
        ) {
            // For example, with title null, textContent "Intro" and displayTitle "Intro", this
            // element is skipped, while displayTitle "Other" is written.
            output.encodeStringElement(descriptor, 7, value.displayTitle)
        }
        // senderId is compared with the "senderId" entry in the target's params, or with "" when
        // the target, its params or the entry is missing, so senderId "" with a null target is
        // skipped.
        if (output.shouldEncodeElementDefault(descriptor, 8) || value.senderId != (value.target
                ?.params?.get("senderId") ?: "")
        ) {
            output.encodeStringElement(descriptor, 8, value.senderId)
        }
        // appId follows the same rule, using the "appId" entry in the params.
        if (output.shouldEncodeElementDefault(descriptor, 9) || value.appId != (value.target
                ?.params?.get("appId") ?: "")
        ) {
            output.encodeStringElement(descriptor, 9, value.appId)
        }
        // senderType follows the same rule, using the "senderType" entry in the params.
        if (output.shouldEncodeElementDefault(descriptor, 10) || value.senderType != (value.target
                ?.params?.get("senderType") ?: "")
        ) {
            output.encodeStringElement(descriptor, 10, value.senderType)
        }
        output.endStructure(descriptor)
    }

    companion object {
        /**
         * A shared instance; unlike the permissions serializer, this companion is not itself a
         * KSerializer.
         */
        val instance = WikiArticleItemSerializer()
    }
}
