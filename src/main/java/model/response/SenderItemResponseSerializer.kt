/*
 * Maps SenderItemResponse2 to and from an eleven-element kotlinx.serialization structure. Six
 * elements are required (id, slug, created, modified, public, imageUrls), and imageUrls is
 * delegated to ImageUrlsSerializer. The nullable displayName, displayNameInitials, color, typeName
 * and externalWorkspaceMember are optional. deserialize fills local variables either sequentially
 * or by element index, tracks each element it reads as a bit in seenFields, closes the structure,
 * and checks the required bits against the mask 0x18F before building the object. serialize always
 * writes the required elements, and writes an optional one only when it is non-null or the format
 * asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package model.response

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

internal object SenderItemResponseSerializer : GeneratedSerializer<SenderItemResponse2> {
    /**
     * The addElement order fixes indexes 0–10, and the bit for index n is 1 shl n; the element
     * named "public" is read into publicField and stored as isPublic.
     */
    override val descriptor: PluginGeneratedSerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.haiilo.mobile.shared.data.model.response.SenderItemResponse",
            this,
            11
        ).also { pluginGeneratedSerialDescriptor ->
            pluginGeneratedSerialDescriptor.addElement("id", isOptional = false)
            pluginGeneratedSerialDescriptor.addElement("slug", isOptional = false)
            pluginGeneratedSerialDescriptor.addElement("created", isOptional = false)
            pluginGeneratedSerialDescriptor.addElement("modified", isOptional = false)
            pluginGeneratedSerialDescriptor.addElement("displayName", isOptional = true)
            pluginGeneratedSerialDescriptor.addElement("displayNameInitials", isOptional = true)
            pluginGeneratedSerialDescriptor.addElement("color", isOptional = true)
            pluginGeneratedSerialDescriptor.addElement("public", isOptional = false)
            pluginGeneratedSerialDescriptor.addElement("imageUrls", isOptional = false)
            pluginGeneratedSerialDescriptor.addElement("typeName", isOptional = true)
            pluginGeneratedSerialDescriptor.addElement(
                "externalWorkspaceMember",
                isOptional = true
            )
        }

    /**
     * Positions must line up with the descriptor indexes; the optional elements use .nullable so
     * their element descriptors are nullable, while public and imageUrls stay non-null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer,
        StringSerializer,
        LongSerializer,
        LongSerializer,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        BooleanSerializer,
        ImageUrlsSerializer,
        StringSerializer.nullable,
        BooleanSerializer.nullable
    )

    override fun deserialize(decoder: Decoder): SenderItemResponse2 {
        val decode = decoder.beginStructure(descriptor)
        // These are placeholders until decoding; the starting values 0L and false never reach the
        // result, because the mask check requires created, modified and public to have been read.
        var id: String? = null
        var slug: String? = null
        var created = 0L
        var modified = 0L
        var displayName: String? = null
        var displayNameInitials: String? = null
        var color: String? = null
        var publicField = false
        var imageUrls: ImageUrls2? = null
        var typeName: String? = null
        var externalWorkspaceMember: Boolean? = null
        // Bit mask of the element indexes that were read
        var seenFields = 0
        var loopFlag = true

        // In sequential mode every element arrives in index order, so the mask becomes 2047 (all
        // eleven bits). null is passed as the previous value because nothing has been read yet.
        if (decode.decodeSequentially()) {
            id = decode.decodeStringElement(descriptor, 0)
            slug = decode.decodeStringElement(descriptor, 1)
            created = decode.decodeLongElement(descriptor, 2)
            modified = decode.decodeLongElement(descriptor, 3)
            displayName =
                decode.decodeNullableSerializableElement(descriptor, 4, StringSerializer, null)
            displayNameInitials =
                decode.decodeNullableSerializableElement(descriptor, 5, StringSerializer, null)
            color =
                decode.decodeNullableSerializableElement(descriptor, 6, StringSerializer, null)
            publicField = decode.decodeBooleanElement(descriptor, 7)
            imageUrls =
                decode.decodeSerializableElement(descriptor, 8, ImageUrlsSerializer, null)
            typeName =
                decode.decodeNullableSerializableElement(descriptor, 9, StringSerializer, null)
            externalWorkspaceMember =
                decode.decodeNullableSerializableElement(descriptor, 10, BooleanSerializer, null)
            seenFields = 2047
        } else {
            while (loopFlag) {
                // Elements can arrive in any order; each branch stores its value and ORs in its
                // bit, so index 8 (imageUrls), for example, sets 0x100. Any index outside 0–10
                // that is not DECODE_DONE raises UnknownFieldException.
                when (val i = decode.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> {
                        loopFlag = false
                    }
                    0 -> {
                        id = decode.decodeStringElement(descriptor, 0)
                        seenFields = seenFields or 1
                    }
                    1 -> {
                        slug = decode.decodeStringElement(descriptor, 1)
                        seenFields = seenFields or 2
                    }
                    2 -> {
                        created = decode.decodeLongElement(descriptor, 2)
                        seenFields = seenFields or 4
                    }
                    3 -> {
                        modified = decode.decodeLongElement(descriptor, 3)
                        seenFields = seenFields or 8
                    }
                    4 -> {
                        // Unlike the sequential path, this one passes the current value as the
                        // previous value, so a repeated key is decoded with the earlier result
                        // available; for String and Boolean the later value simply replaces it.
                        displayName = decode.decodeNullableSerializableElement(
                            descriptor,
                            4,
                            StringSerializer,
                            displayName
                        )
                        seenFields = seenFields or 0x10
                    }
                    5 -> {
                        displayNameInitials = decode.decodeNullableSerializableElement(
                            descriptor,
                            5,
                            StringSerializer,
                            displayNameInitials
                        )
                        seenFields = seenFields or 0x20
                    }
                    6 -> {
                        color =
                            decode.decodeNullableSerializableElement(
                                descriptor,
                                6,
                                StringSerializer,
                                color
                            )
                        seenFields = seenFields or 0x40
                    }
                    7 -> {
                        publicField = decode.decodeBooleanElement(descriptor, 7)
                        seenFields = seenFields or 0x80
                    }
                    8 -> {
                        // Whether a repeated imageUrls key merges with the earlier value or
                        // replaces it depends on how ImageUrlsSerializer treats the previous value
                        // passed here.
                        imageUrls =
                            decode.decodeSerializableElement(descriptor, 8, ImageUrlsSerializer, imageUrls)
                        seenFields = seenFields or 0x100
                    }
                    9 -> {
                        typeName =
                            decode.decodeNullableSerializableElement(
                                descriptor,
                                9,
                                StringSerializer,
                                typeName
                            )
                        seenFields = seenFields or 0x200
                    }
                    10 -> {
                        externalWorkspaceMember = decode.decodeNullableSerializableElement(
                            descriptor,
                            10,
                            BooleanSerializer,
                            externalWorkspaceMember
                        )
                        seenFields = seenFields or 0x400
                    }

                    else -> throw UnknownFieldException(i)
                }
            }
        }

        // Closing the structure first lets the decoder finish the object before any missing-field
        // error is raised.
        decode.endStructure(descriptor)

        // id, slug, created, modified, public and imageUrls are required
        if ((seenFields and 0x18F) != 0x18F) {
            // 0x18F = 0x100 + 0x80 + 0xF, which covers bits 0–3, 7 and 8. For example, an object
            // with everything except imageUrls gives seenFields and 0x18F = 0x8F, which is not
            // 0x18F, so this call reports imageUrls as missing.
            throwMissingFieldException(seenFields, 0x18F, descriptor)
        }

        // The !! on id, slug and imageUrls cannot throw after the mask check, and any optional
        // element that never appeared stays null.
        return SenderItemResponse2(
            id = id!!,
            slug = slug!!,
            created = created,
            modified = modified,
            displayName = displayName,
            displayNameInitials = displayNameInitials,
            color = color,
            isPublic = publicField,
            imageUrls = imageUrls!!,
            typeName = typeName,
            externalWorkspaceMember = externalWorkspaceMember,
        )
    }

    override fun serialize(encoder: Encoder, value: SenderItemResponse2) {
        val encode = encoder.beginStructure(descriptor)
        encode.encodeStringElement(descriptor, 0, value.id)
        encode.encodeStringElement(descriptor, 1, value.slug)
        encode.encodeLongElement(descriptor, 2, value.created)
        encode.encodeLongElement(descriptor, 3, value.modified)
        // Each optional element is skipped when null unless the format encodes defaults, so a null
        // field is omitted rather than written as an explicit null, and it decodes back to null.
        if (encode.shouldEncodeElementDefault(descriptor, 4) || value.displayName != null) {
            encode.encodeNullableSerializableElement(
                descriptor,
                4,
                StringSerializer,
                value.displayName
            )
        }
        if (encode.shouldEncodeElementDefault(descriptor, 5) || value.displayNameInitials != null) {
            encode.encodeNullableSerializableElement(
                descriptor,
                5,
                StringSerializer,
                value.displayNameInitials
            )
        }
        if (encode.shouldEncodeElementDefault(descriptor, 6) || value.color != null) {
            encode.encodeNullableSerializableElement(descriptor, 6, StringSerializer, value.color)
        }
        // public and imageUrls are required on decode, so they are written every time, in index
        // order between color and typeName.
        encode.encodeBooleanElement(descriptor, 7, value.isPublic)
        encode.encodeSerializableElement(descriptor, 8, ImageUrlsSerializer, value.imageUrls)
        if (encode.shouldEncodeElementDefault(descriptor, 9) || value.typeName != null) {
            encode.encodeNullableSerializableElement(descriptor, 9, StringSerializer, value.typeName)
        }
        // externalWorkspaceMember follows the same rule: a null value is left out, while true or
        // false is written.
        if (encode.shouldEncodeElementDefault(
                descriptor,
                10
            ) || value.externalWorkspaceMember != null
        ) {
            encode.encodeNullableSerializableElement(
                descriptor,
                10,
                BooleanSerializer,
                value.externalWorkspaceMember
            )
        }

        encode.endStructure(descriptor)
    }
}
