/*
 * Converts BlogArticleItem to and from any kotlinx.serialization format as a structure of twelve
 * indexed elements. The descriptor fixes each element's name, its index and whether it is
 * optional. childSerializers gives the serializer for each index, and deserialize and serialize
 * both address elements by those same indices. Decoding collects values into locals, along with a
 * bit mask of which indices were seen, and passes both to the constructor. Encoding always writes
 * id and context, and skips every other element when it equals a fallback computed from the item
 * itself.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package model.response

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

internal object BlogArticleItemSerializer : GeneratedSerializer<BlogArticleItem> {
    /**
     * Element order is the index contract shared by every method below: id is 0, context 1, and so
     * on up to senderType at 11. Only id and context are marked non-optional; the other ten are
     * flagged optional.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.haiilo.mobile.shared.data.model.response.GlobalSearchDataResponseBase.BlogArticleItem", this, 12).apply {
            addElement("id", false)
            addElement("context", false)
            addElement("modifiedDate", true)
            addElement("title", true)
            addElement("teaserText", true)
            addElement("imageUrls", true)
            addElement("defaultTitle", true)
            addElement("target", true)
            addElement("safeTitle", true)
            addElement("senderId", true)
            addElement("appId", true)
            addElement("senderType", true)
        }

    @Suppress("LongMethod")
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = StringSerializer
        // Order must match the descriptor indices. id and the last four strings (indices 8 to 11)
        // are non-null, while indices 1 to 7 accept null, matching the nullable decode and encode
        // calls below.
        return arrayOf(stringSerializer,
            SearchDataContextSerializer.nullable, LongSerializer.nullable,
            stringSerializer.nullable, stringSerializer.nullable,
            TeaserImageUrlsSerializer.nullable,
            stringSerializer.nullable, SearchDataTargetSerializer.nullable,
            stringSerializer, stringSerializer, stringSerializer, stringSerializer
        )
    }

    @Suppress("LongMethod")
    override fun deserialize(decoder: Decoder): BlogArticleItem {
        // Every field starts as null, so an element absent from the input reaches the constructor
        // as null with its bit in bitMask left clear.
        var id: String? = null
        var context: ItemContext? = null
        var modifiedDate: Long? = null
        var title: String? = null
        var teaserText: String? = null
        var imageUrls: TeaserImageUrls? = null
        var defaultTitle: String? = null
        var target: SearchDataTarget? = null
        var safeTitle: String? = null
        var senderId: String? = null
        var appId: String? = null
        var senderType: String? = null
        // Bit i is set once element i is read; for example, input carrying only id, context and
        // title gives 0b1011, which is 11.
        var bitMask = 0

        decoder.decodeStructure(descriptor) {
            // When the decoder reports sequential mode, all twelve elements are read in descriptor
            // order without index lookups, so every bit is set and bitMask ends as 0b111111111111,
            // which is 4095.
            if (decodeSequentially()) { // sequential decoding protocol
                id = decodeStringElement(descriptor, 0)
                bitMask = bitMask or 0b1
                context = decodeNullableSerializableElement(descriptor, 1, SearchDataContextSerializer, context)
                bitMask = bitMask or 0b10
                modifiedDate = decodeNullableSerializableElement(descriptor, 2, LongSerializer, modifiedDate)
                bitMask = bitMask or 0b100
                title = decodeNullableSerializableElement(descriptor, 3, StringSerializer, title)
                bitMask = bitMask or 0b1000
                teaserText = decodeNullableSerializableElement(descriptor, 4, StringSerializer, teaserText)
                bitMask = bitMask or 0b10000
                imageUrls = decodeNullableSerializableElement(descriptor, 5, TeaserImageUrlsSerializer, imageUrls)
                bitMask = bitMask or 0b100000
                defaultTitle = decodeNullableSerializableElement(descriptor, 6, StringSerializer, defaultTitle)
                bitMask = bitMask or 0b1000000
                target = decodeNullableSerializableElement(descriptor, 7, SearchDataTargetSerializer, target)
                bitMask = bitMask or 0b10000000
                safeTitle = decodeStringElement(descriptor, 8)
                bitMask = bitMask or 0b100000000
                senderId = decodeStringElement(descriptor, 9)
                bitMask = bitMask or 0b1000000000
                appId = decodeStringElement(descriptor, 10)
                bitMask = bitMask or 0b10000000000
                senderType = decodeStringElement(descriptor, 11)
                bitMask = bitMask or 0b100000000000
            } else {
                while (true) {
                    // decodeElementIndex returns element indices in whatever order the input holds
                    // them and DECODE_DONE once the structure ends; any index outside 0 to 11
                    // stops decoding with UnknownFieldException.
                    when (val index = decodeElementIndex(descriptor)) {
                        0 -> {
                            id = decodeStringElement(descriptor, 0)
                            bitMask = bitMask or 0b1
                        }
                        1 -> {
                            // A repeated index overwrites the earlier value, and that earlier
                            // value is also handed to the decoder as the previous value.
                            context = decodeNullableSerializableElement(descriptor, 1, SearchDataContextSerializer, context)
                            bitMask = bitMask or 0b10
                        }
                        2 -> {
                            modifiedDate = decodeNullableSerializableElement(descriptor, 2, LongSerializer, modifiedDate)
                            bitMask = bitMask or 0b100
                        }
                        3 -> {
                            title = decodeNullableSerializableElement(descriptor, 3, StringSerializer, title)
                            bitMask = bitMask or 0b1000
                        }
                        4 -> {
                            teaserText = decodeNullableSerializableElement(descriptor, 4, StringSerializer, teaserText)
                            bitMask = bitMask or 0b10000
                        }
                        5 -> {
                            imageUrls = decodeNullableSerializableElement(descriptor, 5, TeaserImageUrlsSerializer, imageUrls)
                            bitMask = bitMask or 0b100000
                        }
                        6 -> {
                            defaultTitle = decodeNullableSerializableElement(descriptor, 6, StringSerializer, defaultTitle)
                            bitMask = bitMask or 0b1000000
                        }
                        7 -> {
                            target = decodeNullableSerializableElement(descriptor, 7, SearchDataTargetSerializer, target)
                            bitMask = bitMask or 0b10000000
                        }
                        8 -> {
                            safeTitle = decodeStringElement(descriptor, 8)
                            bitMask = bitMask or 0b100000000
                        }
                        9 -> {
                            senderId = decodeStringElement(descriptor, 9)
                            bitMask = bitMask or 0b1000000000
                        }
                        10 -> {
                            appId = decodeStringElement(descriptor, 10)
                            bitMask = bitMask or 0b10000000000
                        }
                        11 -> {
                            senderType = decodeStringElement(descriptor, 11)
                            bitMask = bitMask or 0b100000000000
                        }
                        CompositeDecoder.DECODE_DONE -> break
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }

        // seen1 carries the bit mask, so the constructor receives which elements were present in
        // the input, separately from whether their decoded values are null.
        return BlogArticleItem(
            seen1 = bitMask,
            id = id,
            context = context,
            modifiedDate = modifiedDate,
            title = title,
            teaserText = teaserText,
            imageUrls = imageUrls,
            defaultTitle = defaultTitle,
            target = target,
            safeTitle = safeTitle,
            senderId = senderId,
            appId = appId,
            senderType = senderType,
        )
    }

    @Suppress("LongMethod")
    override fun serialize(encoder: Encoder, value: BlogArticleItem) {
        encoder.encodeStructure(descriptor) {
            // The fallback title is title, else defaultTitle, else the empty string; it is used
            // only to decide whether element 8 must be written.
            var safeTitle = value.title
            if (safeTitle == null) {
                safeTitle = value.defaultTitle
            }
            if (safeTitle == null) {
                safeTitle = ""
            }
            // id and context are written unconditionally, matching their non-optional descriptor
            // entries.
            encodeStringElement(descriptor, 0, value.id)
            encodeNullableSerializableElement(descriptor, 1, SearchDataContextSerializer, value.context)
            // shouldEncodeElementDefault lets the format force any optional element out. Otherwise
            // modifiedDate is skipped only when it is exactly 0L, and a null value is still
            // written.
            if (shouldEncodeElementDefault(descriptor, 2) || value.modifiedDate == null || value.modifiedDate != 0L) {
                encodeNullableSerializableElement(descriptor, 2, LongSerializer, value.modifiedDate)
            }
            // The comparison is with the empty string, so a null title is written and only an
            // empty title is dropped; the same holds for teaserText and defaultTitle below.
            if (shouldEncodeElementDefault(descriptor, 3) || value.title != "") {
                encodeNullableSerializableElement(descriptor, 3, StringSerializer, value.title)
            }
            if (shouldEncodeElementDefault(descriptor, 4) || value.teaserText != "") {
                encodeNullableSerializableElement(descriptor, 4, StringSerializer, value.teaserText)
            }
            // Dropped when equal to TeaserImageUrls.empty, so the equals of TeaserImageUrls
            // decides whether image URLs appear in the output.
            if (shouldEncodeElementDefault(descriptor, 5) || value.imageUrls != TeaserImageUrls.empty) {
                encodeNullableSerializableElement(descriptor, 5, TeaserImageUrlsSerializer, value.imageUrls)
            }
            if (shouldEncodeElementDefault(descriptor, 6) || value.defaultTitle != "") {
                encodeNullableSerializableElement(descriptor, 6, StringSerializer, value.defaultTitle)
            }
            if (shouldEncodeElementDefault(descriptor, 7) || value.target != null) {
                encodeNullableSerializableElement(descriptor, 7, SearchDataTargetSerializer, value.target)
            }
            // Element 8 is written from resolvedTitle and omitted when it matches the fallback.
            // For example, title null, defaultTitle "News" and resolvedTitle "News" leave it out.
            if (shouldEncodeElementDefault(descriptor, 8) || value.resolvedTitle != safeTitle) {
                encodeStringElement(descriptor, 8, value.resolvedTitle)
            }
            // Each sender field is compared with the entry of the same name in target.params, or
            // with the empty string when target, its params or the entry is missing. With params
            // holding appId "a1", an appId of "a1" is skipped while a senderId of "x" is written.
            if (shouldEncodeElementDefault(descriptor, 9) || value.senderId != (value.target?.params?.get("senderId") ?: "")) {
                encodeStringElement(descriptor, 9, value.senderId)
            }
            if (shouldEncodeElementDefault(descriptor, 10) || value.appId != (value.target?.params?.get("appId") ?: "")) {
                encodeStringElement(descriptor, 10, value.appId)
            }
            if (shouldEncodeElementDefault(descriptor, 11) || value.senderType != (value.target?.params?.get("senderType") ?: "")) {
                encodeStringElement(descriptor, 11, value.senderType)
            }
        }
    }
}
