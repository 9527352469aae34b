/*
 * Converts `TimelineItemResponse2` values to and from any kotlinx.serialization format, using a
 * hand-built descriptor of 21 elements whose index order is shared by the descriptor,
 * `childSerializers`, `deserialize` and `serialize`. `deserialize` either reads every element in
 * order, or loops over whatever element indices the format reports while tracking which ones
 * arrived in a bit mask. It then passes that mask and all values to the `TimelineItemResponse2`
 * constructor. `serialize` always writes the required elements and writes an optional one only
 * when the format asks for defaults or the value differs from the default it is compared with.
 */
package model.response

import model.request.PostRequest
import model.request.ShareDataSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Singleton serializer; the opt-in is needed because `GeneratedSerializer` and
 * `PluginGeneratedSerialDescriptor` belong to the library's internal API.
 */
@OptIn(InternalSerializationApi::class)
object TimelineItemResponseSerializer : GeneratedSerializer<TimelineItemResponse2> {
    /**
     * Assigned exactly once in the `init` block below, so every element must be added there before
     * any encoding or decoding starts.
     */
    override val descriptor: SerialDescriptor
    init {
        val serialName = "com.haiilo.mobile.shared.data.model.response.TimelineItemResponse"

        // The descriptor keeps this serializer so it can build element descriptors from
        // `childSerializers()` when they are first needed, which is why both must list elements in
        // the same order.
        val generatedSerializer = this

        // The element count passed here is 21; it must equal the number of `addElement` calls
        // below, or indices 0 to 20 used elsewhere would not line up.
        val pluginDescriptor = PluginGeneratedSerialDescriptor(serialName, generatedSerializer, 21)

        // Each `addElement` call gives the next index, starting at 0, and the boolean marks the
        // element optional. Here `id`, `author`, `recipients`, `typeName`, `itemType` and
        // `modified` (indices 0 to 4 and 6) are required; the rest may be absent.
        pluginDescriptor.addElement("id", false)
        pluginDescriptor.addElement("author", false)
        pluginDescriptor.addElement("recipients", false)
        pluginDescriptor.addElement("typeName", false)
        pluginDescriptor.addElement("itemType", false)
        pluginDescriptor.addElement("created", true)
        pluginDescriptor.addElement("modified", false)
        pluginDescriptor.addElement("data", true)
        pluginDescriptor.addElement("stickyExpiry", true)
        pluginDescriptor.addElement("restricted", true)
        pluginDescriptor.addElement("unread", true)
        pluginDescriptor.addElement("parentPublic", true)
        pluginDescriptor.addElement("remoteReference", true)
        pluginDescriptor.addElement("reportThresholdExceeded", true)
        pluginDescriptor.addElement("relevantShare", true)
        pluginDescriptor.addElement("attachments", true)
        // The name read from and written to the input is `_permissions`, with the underscore,
        // while the Kotlin variable in `deserialize` and `serialize` is `permissions`.
        pluginDescriptor.addElement("_permissions", true)
        pluginDescriptor.addElement("subscriptionInfo", true)
        pluginDescriptor.addElement("linkPreviews", true)
        pluginDescriptor.addElement("videoPreviews", true)
        pluginDescriptor.addElement("praisedSenders", true)

        descriptor = pluginDescriptor
    }
    /**
     * Position i in the returned array is the serializer for element i of the descriptor. Entries
     * wrapped in `.nullable` accept an explicit null, while `id`, `author`, `typeName`,
     * `itemType`, `created` and `modified` do not.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        // Entries 2, 4, 15, 18, 19 and 20 come from this array at the same index, so that array
        // must keep matching the element order above.
        val serializers = TimelineItemResponse2.serializers

        return arrayOf(String.serializer(),
            SenderItemResponseSerializer,
            serializers[2].nullable,
            String.serializer(),
            serializers[4],
            Long.serializer(),
            Long.serializer(),
            ShareDataSerializer.nullable,
            Long.serializer().nullable,
            Boolean.serializer().nullable,
            Boolean.serializer().nullable,
            Boolean.serializer().nullable,
            String.serializer().nullable,
            Boolean.serializer().nullable,
            RelevantShareResponseSerializer.nullable,
            serializers[15].nullable,
            PermissionsResponseSerializer.nullable,
            SubscriptionInfoSerializer.nullable,
            serializers[18].nullable,
            serializers[19].nullable,
            serializers[20].nullable)
    }
    /**
     * Decodes one structure. With `beginStructure` first and `endStructure` last, every element
     * goes through the `compositeDecoder` for the same descriptor.
     */
    override fun deserialize(decoder: Decoder): TimelineItemResponse2 {
        val serialDescriptor = descriptor

        val compositeDecoder = decoder.beginStructure(serialDescriptor)

        // Holds the same serializers used by `childSerializers` for the list elements and
        // `itemType`, looked up by element index.
        val us = TimelineItemResponse2.serializers

        // All locals are nullable or zeroed primitives, so an element that never appears in the
        // input can still be represented until the constructor receives them.
        var id: String?
        var author: SenderItemResponse2?
        var recipients: List<*>?
        var typeName: String?
        var itemType: ItemType?
        var created: Long
        var modified: Long
        var data: PostRequest?
        var stickyExpiry: Long?
        var restricted: Boolean?
        var unread: Boolean?
        var parentPublic: Boolean?
        var remoteReference: String?
        var reportThresholdExceeded: Boolean?
        var relevantShare: RelevantShareResponse2?
        var attachments: List<*>?
        var permissions: PermissionsResponse2?
        var subscriptionInfo: SubscriptionInfoResponse2?
        var linkPreviews: List<*>?
        var videoPreviews: List<*>?
        var praisedSenders: List<*>?
        var seenMask: Int

        // A format returns true here only when it promises to deliver all elements in index order
        // without reporting indices, so each element is read exactly once in sequence.
        if (compositeDecoder.decodeSequentially()) {
            id = compositeDecoder.decodeStringElement(serialDescriptor, 0)
            author = compositeDecoder.decodeSerializableElement(serialDescriptor, 1, SenderItemResponseSerializer, null)
            recipients = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 2, us[2], null)
            typeName = compositeDecoder.decodeStringElement(serialDescriptor, 3)
            itemType = compositeDecoder.decodeSerializableElement(serialDescriptor, 4, us[4], null)
            created = compositeDecoder.decodeLongElement(serialDescriptor, 5)
            modified = compositeDecoder.decodeLongElement(serialDescriptor, 6)
            data = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 7, ShareDataSerializer, null)
            stickyExpiry = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 8, Long.serializer(), null)
            restricted = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 9, Boolean.serializer(), null)
            unread = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 10, Boolean.serializer(), null)
            parentPublic = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 11, Boolean.serializer(), null)
            remoteReference = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 12, String.serializer(), null)
            reportThresholdExceeded = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 13, Boolean.serializer(), null)
            relevantShare = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 14, RelevantShareResponseSerializer, null)
            attachments = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 15, us[15], null)
            permissions = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 16, PermissionsResponseSerializer, null)
            subscriptionInfo = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 17, SubscriptionInfoSerializer, null)
            linkPreviews = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 18, us[18], null)
            videoPreviews = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 19, us[19], null)
            praisedSenders = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 20, us[20], null)
            // 2097151 is 2^21 - 1, i.e. all 21 low bits set, marking every element as read since
            // the sequential path read them all.
            seenMask = 2097151
        } else {
            // Starting values for the index-driven path: null for objects and 0 for `created` and
            // `modified`. These stay in place for any element the input omits.
            id = null
            author = null
            recipients = null
            typeName = null
            itemType = null
            created = 0
            modified = 0
            data = null
            stickyExpiry = null
            // Each element that is read ORs in bit `1 shl index`, so after the loop the mask
            // records exactly which indices appeared in the input.
            seenMask = 0
            restricted = null
            unread = null
            parentPublic = null
            remoteReference = null
            reportThresholdExceeded = null
            relevantShare = null
            attachments = null
            permissions = null
            subscriptionInfo = null
            linkPreviews = null
            videoPreviews = null
            praisedSenders = null

            // Loop flag cleared only when the decoder reports the end of the structure; elements
            // may arrive in any order and any subset.
            var decodeMe = true

            while (decodeMe) {
                // Returns the index of the next element present in the input, or -1 once the
                // structure is exhausted. Any index other than -1 to 20 ends in
                // `UnknownFieldException` via the `else` branch.
                val resolveResult = compositeDecoder.decodeElementIndex(serialDescriptor)
                val index_ = resolveResult
                when (index_) {
                    -1 -> {
                        decodeMe = false
                    }
                    0 -> {
                        val decodedValue = compositeDecoder.decodeStringElement(serialDescriptor, 0)

                        id = decodedValue
                        // Bit for index 0 is 1; a repeated key simply overwrites `id` and sets the
                        // same bit again.
                        seenMask = seenMask or 1
                    }
                    1 -> {
                        // The value decoded so far is passed as the previous value, so if `author`
                        // appears twice the format receives the earlier result while decoding the
                        // later one, and the later result replaces it.
                        val decodedValue = compositeDecoder.decodeSerializableElement(serialDescriptor, 1, SenderItemResponseSerializer, author)

                        author = decodedValue
                        seenMask = seenMask or 2
                    }
                    2 -> {
                        val decodedValue = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 2, us[2], recipients)

                        recipients = decodedValue
                        seenMask = seenMask or 4
                    }
                    3 -> {
                        val decodedValue = compositeDecoder.decodeStringElement(serialDescriptor, 3)

                        typeName = decodedValue
                        seenMask = seenMask or 8
                    }
                    4 -> {
                        val decodedValue = compositeDecoder.decodeSerializableElement(serialDescriptor, 4, us[4], itemType)

                        itemType = decodedValue
                        seenMask = seenMask or 16
                    }
                    5 -> {
                        val decodedValue = compositeDecoder.decodeLongElement(serialDescriptor, 5)

                        created = decodedValue
                        seenMask = seenMask or 32
                    }
                    6 -> {
                        val decodedValue = compositeDecoder.decodeLongElement(serialDescriptor, 6)

                        modified = decodedValue
                        // Index 6 sets bit 64, i.e. `1 shl 6`. If `modified` is absent, this bit
                        // stays clear and `modified` remains 0.
                        seenMask = seenMask or 64
                    }
                    7 -> {
                        val decodedValue = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 7, ShareDataSerializer, data)

                        data = decodedValue
                        seenMask = seenMask or 128
                    }
                    8 -> {
                        val decodedValue = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 8, Long.serializer(), stickyExpiry)

                        stickyExpiry = decodedValue
                        seenMask = seenMask or 256
                    }
                    9 -> {
                        val decodedValue = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 9, Boolean.serializer(), restricted)

                        restricted = decodedValue
                        seenMask = seenMask or 512
                    }
                    10 -> {
                        val decodedValue = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 10, Boolean.serializer(), unread)

                        unread = decodedValue
                        seenMask = seenMask or 1024
                    }
                    11 -> {
                        val decodedValue = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 11, Boolean.serializer(), parentPublic)

                        parentPublic = decodedValue
                        seenMask = seenMask or 2048
                    }
                    12 -> {
                        val decodedValue = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 12, String.serializer(), remoteReference)

                        remoteReference = decodedValue
                        seenMask = seenMask or 4096
                    }
                    13 -> {
                        val decodedValue = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 13, Boolean.serializer(), reportThresholdExceeded)

                        reportThresholdExceeded = decodedValue
                        seenMask = seenMask or 8192
                    }
                    14 -> {
                        val decodedValue = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 14, RelevantShareResponseSerializer, relevantShare)

                        relevantShare = decodedValue
                        seenMask = seenMask or 16384
                    }
                    15 -> {
                        val decodedValue = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 15, us[15], attachments)

                        attachments = decodedValue
                        seenMask = seenMask or 32768
                    }
                    16 -> {
                        val decodedValue = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 16, PermissionsResponseSerializer, permissions)

                        permissions = decodedValue
                        seenMask = seenMask or 65536
                    }
                    17 -> {
                        val decodedValue = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 17, SubscriptionInfoSerializer, subscriptionInfo)

                        subscriptionInfo = decodedValue
                        seenMask = seenMask or 131072
                    }
                    18 -> {
                        val decodedValue = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 18, us[18], linkPreviews)

                        linkPreviews = decodedValue
                        seenMask = seenMask or 262144
                    }
                    19 -> {
                        val decodedValue = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 19, us[19], videoPreviews)

                        videoPreviews = decodedValue
                        seenMask = seenMask or 524288
                    }
                    20 -> {
                        val decodedValue = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 20, us[20], praisedSenders)

                        praisedSenders = decodedValue
                        // Index 20 sets bit 1048576 (`1 shl 20`), the highest of the 21 bits; a
                        // full mask is 1048576 * 2 - 1 = 2097151, the value used on the sequential
                        // path.
                        seenMask = seenMask or 1048576
                    }
                    else ->
                        throw UnknownFieldException(index_)
                }
            }
        }

        // Ends the structure after the last element has been read, letting the format finish
        // consuming the input.
        compositeDecoder.endStructure(serialDescriptor)

        // Arguments follow the descriptor index order after `seenMask`, so the constructor gets a
        // record of which values came from the input alongside the values themselves.
        return TimelineItemResponse2(seenMask, id, author, recipients, typeName, itemType, created, modified, data, stickyExpiry, restricted, unread, parentPublic, remoteReference, reportThresholdExceeded, relevantShare, attachments, permissions, subscriptionInfo, linkPreviews, videoPreviews, praisedSenders)
    }
    /**
     * Writes the value using the same descriptor and indices as `deserialize`, always in ascending
     * index order.
     */
    override fun serialize(encoder: Encoder, value: TimelineItemResponse2) {
        val id = value.id
        val author = value.author
        val recipients = value.recipients
        val typeName = value.typeName
        val itemType = value.itemType
        val created = value.created
        val modified = value.modified
        val data = value.data
        val stickyExpiry = value.stickyExpiry
        val restricted = value.restricted
        val unread = value.unread
        val parentPublic = value.parentPublic
        val remoteReference = value.remoteReference
        val reportThresholdExceeded = value.reportThresholdExceeded
        val relevantShare = value.relevantShare
        val attachments = value.attachments
        val permissions = value.permissions
        val subscriptionInfo = value.subscriptionInfo
        val linkPreviews = value.linkPreviews
        val videoPreviews = value.videoPreviews
        val praisedSenders = value.praisedSenders

        // The descriptor is read once and reused for every element call, which keeps begin,
        // element and end calls tied to the same structure.
        val rawLinesInput = descriptor

        val compositeEncoder = encoder.beginStructure(rawLinesInput)

        // `id`, `author`, `recipients`, `typeName` and `itemType` are required in the descriptor,
        // so they are written without any default check; `recipients` may still be written as an
        // explicit null.
        compositeEncoder.encodeStringElement(rawLinesInput, 0, id)
        compositeEncoder.encodeSerializableElement(rawLinesInput, 1, SenderItemResponseSerializer, author)

        val rawLinesInput1 = TimelineItemResponse2.serializers

        compositeEncoder.encodeNullableSerializableElement(rawLinesInput, 2, rawLinesInput1[2], recipients)
        compositeEncoder.encodeStringElement(rawLinesInput, 3, typeName)
        compositeEncoder.encodeSerializableElement(rawLinesInput, 4, rawLinesInput1[4], itemType)

        // `shouldEncodeElementDefault` asks the format whether optional elements holding default
        // values should still be written; the same pattern repeats for every optional index below.
        val shouldEncodeElementDefault1 = compositeEncoder.shouldEncodeElementDefault(rawLinesInput, 5)

        // `created` is written when the format asks for defaults or it is nonzero. For example,
        // `created = 0` with a format that skips defaults leaves the key out, and reading that
        // output back leaves `created` at 0.
        if (shouldEncodeElementDefault1 || created != 0L) {
            compositeEncoder.encodeLongElement(rawLinesInput, 5, created)
        }

        // `modified` is required, so it is always written, even when it is 0.
        compositeEncoder.encodeLongElement(rawLinesInput, 6, modified)

        val shouldEncodeElementDefault21 = compositeEncoder.shouldEncodeElementDefault(rawLinesInput, 7)

        // Null counts as the default for `data`, so with a format that skips defaults a null
        // `data` produces no key at all instead of an explicit null.
        if (shouldEncodeElementDefault21 || data != null) {
            compositeEncoder.encodeNullableSerializableElement(rawLinesInput, 7, ShareDataSerializer, data)
        }

        val shouldEncodeElementDefault22 = compositeEncoder.shouldEncodeElementDefault(rawLinesInput, 8)

        if (shouldEncodeElementDefault22 || stickyExpiry != null) {
            compositeEncoder.encodeNullableSerializableElement(rawLinesInput, 8, Long.serializer(), stickyExpiry)
        }

        val shouldEncodeElementDefault23 = compositeEncoder.shouldEncodeElementDefault(rawLinesInput, 9)

        if (shouldEncodeElementDefault23 || restricted != null) {
            compositeEncoder.encodeNullableSerializableElement(rawLinesInput, 9, Boolean.serializer(), restricted)
        }

        val shouldEncodeElementDefault24 = compositeEncoder.shouldEncodeElementDefault(rawLinesInput, 10)

        if (shouldEncodeElementDefault24 || unread != null) {
            compositeEncoder.encodeNullableSerializableElement(rawLinesInput, 10, Boolean.serializer(), unread)
        }

        val shouldEncodeElementDefault25 = compositeEncoder.shouldEncodeElementDefault(rawLinesInput, 11)

        if (shouldEncodeElementDefault25 || parentPublic != null) {
            compositeEncoder.encodeNullableSerializableElement(rawLinesInput, 11, Boolean.serializer(), parentPublic)
        }

        val shouldEncodeElementDefault26 = compositeEncoder.shouldEncodeElementDefault(rawLinesInput, 12)

        if (shouldEncodeElementDefault26 || remoteReference != "") {
            compositeEncoder.encodeNullableSerializableElement(rawLinesInput, 12, String.serializer(), remoteReference)
        }

        val shouldEncodeElementDefault27 = compositeEncoder.shouldEncodeElementDefault(rawLinesInput, 13)

        // The comparison is with `false`, so both `true` and `null` are written even when the
        // format skips defaults; only an exact `false` is left out.
        if (shouldEncodeElementDefault27 || reportThresholdExceeded != false) {
            compositeEncoder.encodeNullableSerializableElement(rawLinesInput, 13, Boolean.serializer(), reportThresholdExceeded)
        }

        val shouldEncodeElementDefault28 = compositeEncoder.shouldEncodeElementDefault(rawLinesInput, 14)

        if (shouldEncodeElementDefault28 || relevantShare != null) {
            compositeEncoder.encodeNullableSerializableElement(rawLinesInput, 14, RelevantShareResponseSerializer, relevantShare)
        }

        val shouldEncodeElementDefault29 = compositeEncoder.shouldEncodeElementDefault(rawLinesInput, 15)

        // For the list elements, null is the default, and an empty list is not null, so it is
        // still written.
        if (shouldEncodeElementDefault29 || attachments != null) {
            compositeEncoder.encodeNullableSerializableElement(rawLinesInput, 15, rawLinesInput1[15], attachments)
        }

        val shouldEncodeElementDefault210 = compositeEncoder.shouldEncodeElementDefault(rawLinesInput, 16)

        if (shouldEncodeElementDefault210 || permissions != null) {
            compositeEncoder.encodeNullableSerializableElement(rawLinesInput, 16, PermissionsResponseSerializer, permissions)
        }

        val shouldEncodeElementDefault211 = compositeEncoder.shouldEncodeElementDefault(rawLinesInput, 17)

        if (shouldEncodeElementDefault211 || subscriptionInfo != null) {
            compositeEncoder.encodeNullableSerializableElement(rawLinesInput, 17, SubscriptionInfoSerializer, subscriptionInfo)
        }

        val shouldEncodeElementDefault212 = compositeEncoder.shouldEncodeElementDefault(rawLinesInput, 18)

        if (shouldEncodeElementDefault212 || linkPreviews != null) {
            compositeEncoder.encodeNullableSerializableElement(rawLinesInput, 18, rawLinesInput1[18], linkPreviews)
        }

        val shouldEncodeElementDefault213 = compositeEncoder.shouldEncodeElementDefault(rawLinesInput, 19)

        if (shouldEncodeElementDefault213 || videoPreviews != null) {
            compositeEncoder.encodeNullableSerializableElement(rawLinesInput, 19, rawLinesInput1[19], videoPreviews)
        }

        val shouldEncodeElementDefault214 = compositeEncoder.shouldEncodeElementDefault(rawLinesInput, 20)

        if (shouldEncodeElementDefault214 || praisedSenders != null) {
            compositeEncoder.encodeNullableSerializableElement(rawLinesInput, 20, rawLinesInput1[20], praisedSenders)
        }

        // Closes the structure after index 20; the optional elements that were skipped leave no
        // trace in the output.
        compositeEncoder.endStructure(rawLinesInput)
    }
}
