/*
 * Converts GlobalSearchResult to and from a kotlinx.serialization structure with eight optional,
 * nullable elements, one per kind of search hit, from file to user. Each element's value is
 * handled by the serializer at the same index in GlobalSearchResult.serializers, so the descriptor
 * order, that table and the index numbers used below must all agree. Decoding reads either in
 * fixed order or by index, keeping absent elements null, then casts each value to its TypeWrapper
 * type. Encoding writes only the non-null elements unless the format asks for defaults.
 */
package model.response

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object GlobalSearchResultSerializer : GeneratedSerializer<GlobalSearchResult> {
    override val descriptor: SerialDescriptor

    init {
        // The count 8 must equal the number of addElement calls. Every element is marked optional,
        // so any subset of them, including none, may appear in the input.
        val serialDesc = PluginGeneratedSerialDescriptor("com.haiilo.mobile.shared.data.model.response.GlobalSearchResult", this, 8)
        serialDesc.addElement("file", true)
        serialDesc.addElement("blog_article", true)
        serialDesc.addElement("wiki_article", true)
        serialDesc.addElement("page", true)
        serialDesc.addElement("timeline_item", true)
        serialDesc.addElement("workspace", true)
        serialDesc.addElement("event", true)
        serialDesc.addElement("user", true)
        descriptor = serialDesc
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Entry i of GlobalSearchResult.serializers serializes element i. Reordering either the
        // table or the descriptor breaks every method here.
        val serializers = GlobalSearchResult.serializers
        return arrayOf(
            serializers[0].nullable, serializers[1].nullable, serializers[2].nullable, serializers[3].nullable,
            serializers[4].nullable, serializers[5].nullable, serializers[6].nullable, serializers[7].nullable
        )
    }

    override fun deserialize(decoder: Decoder): GlobalSearchResult {
        val serialDescriptor = descriptor
        val compositeDecoder = decoder.beginStructure(serialDescriptor)
        val serializers = GlobalSearchResult.serializers
        // These are held as Any? because the shared table is not typed per element. Each starts as
        // null, so an element that is absent from the input stays null.
        var file: Any? = null
        var blogArticle: Any? = null
        var wikiArticle: Any? = null
        var page: Any? = null
        var timelineItem: Any? = null
        var workspace: Any? = null
        var event: Any? = null
        var user: Any? = null

        // When the format promises every element in descriptor order, all eight are read without
        // asking for indices.
        if (compositeDecoder.decodeSequentially()) {
            file = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 0, serializers[0], file)

            blogArticle = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 1, serializers[1], blogArticle)

            wikiArticle = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 2, serializers[2], wikiArticle)

            page = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 3, serializers[3], page)

            timelineItem = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 4, serializers[4], timelineItem)

            workspace = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 5, serializers[5], workspace)

            event = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 6, serializers[6], event)

            user = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 7, serializers[7], user)
        } else {
            var done = false
            while (!done) {
                // Otherwise the format names each element as it arrives, in any order and possibly
                // only some of them. The value -1 marks the end of the structure.
                val index = compositeDecoder.decodeElementIndex(serialDescriptor)
                when (index) {
                    -1 -> {
                        done = true
                    }
                    // The current value is passed in as the previous one. If a key repeats, it is
                    // read again into the same variable and the later read wins.
                    0 -> file = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 0, serializers[0], file)
                    1 -> blogArticle = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 1, serializers[1], blogArticle)
                    2 -> wikiArticle = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 2, serializers[2], wikiArticle)
                    3 -> page = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 3, serializers[3], page)
                    4 -> timelineItem = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 4, serializers[4], timelineItem)
                    5 -> workspace = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 5, serializers[5], workspace)
                    6 -> event = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 6, serializers[6], event)
                    7 -> user = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 7, serializers[7], user)
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // The structure is closed after all reads and before the result is built.
        compositeDecoder.endStructure(serialDescriptor)
        // The casts rely on serializers[i] producing the TypeWrapper type of field i. Only the
        // TypeWrapper part of each cast is checked at run time, so a mismatched table is not
        // caught here.
        return GlobalSearchResult(
            file = file as TypeWrapper<FileItem>?,
            blogArticle = blogArticle as TypeWrapper<BlogArticleItem>?,
            wikiArticle = wikiArticle as TypeWrapper<WikiArticleItem>?,
            page = page as TypeWrapper<PageItem>?,
            timelineItem = timelineItem as TypeWrapper<TimelineItem>?,
            workspace = workspace as TypeWrapper<WorkspaceItem>?,
            event = event as TypeWrapper<EventItem>?,
            user = user as TypeWrapper<GlobalSearchUserItem>?
        )
    }

    override fun serialize(encoder: Encoder, value: GlobalSearchResult) {
        val serialDescriptor = descriptor
        val compositeEncoder = encoder.beginStructure(serialDescriptor)
        val serializers = GlobalSearchResult.serializers
        // Each element is written only when it is non-null or when the format asks for defaults.
        // For example, a result with only page set writes just element 3.
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 0) || value.file != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 0, serializers[0], value.file)
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 1) || value.blogArticle != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 1, serializers[1], value.blogArticle)
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 2) || value.wikiArticle != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 2, serializers[2], value.wikiArticle)
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 3) || value.page != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 3, serializers[3], value.page)
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 4) || value.timelineItem != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 4, serializers[4], value.timelineItem)
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 5) || value.workspace != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 5, serializers[5], value.workspace)
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 6) || value.event != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 6, serializers[6], value.event)
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 7) || value.user != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 7, serializers[7], value.user)
        }
        compositeEncoder.endStructure(serialDescriptor)
    }
}
