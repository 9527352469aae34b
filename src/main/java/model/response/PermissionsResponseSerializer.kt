/*
 * Reads and writes PermissionsResponse2 as a structure of eleven optional, nullable booleans, one
 * element per permission flag. The descriptor fixes each element's name and its index from 0 to
 * 10, and childSerializers, deserialize and serialize all use that same order. When reading, each
 * flag goes into a local variable and one bit is set per element read. The bit mask and all eleven
 * values then go to the PermissionsResponse2 constructor. When writing, a flag equal to the value
 * it is compared with is skipped unless the format asks for defaults.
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
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

class PermissionsResponseSerializer : GeneratedSerializer<PermissionsResponse2> {
    /**
     * There is one nullable boolean serializer per element, in descriptor index order, so a new
     * flag needs an entry here at the matching position.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        BooleanSerializer.nullable,
        BooleanSerializer.nullable,
        BooleanSerializer.nullable,
        BooleanSerializer.nullable,
        BooleanSerializer.nullable,
        BooleanSerializer.nullable,
        BooleanSerializer.nullable,
        BooleanSerializer.nullable,
        BooleanSerializer.nullable,
        BooleanSerializer.nullable,
        BooleanSerializer.nullable
    )

    /**
     * A flag that never appears in the input stays null and its bit stays clear, so the mask
     * passed on tells an absent key apart from one that was read as null.
     */
    override fun deserialize(decoder: Decoder): PermissionsResponse2 {
        val descriptor: SerialDescriptor = descriptor
        // Bit mask of the elements present in the input
        var seen = 0
        // Each flag starts as null, and that value is passed as the previous value to the first
        // decode of its element.
        var edit: Boolean? = null
        var like: Boolean? = null
        var share: Boolean? = null
        var comment: Boolean? = null
        var delete: Boolean? = null
        var actAsSender: Boolean? = null
        var accessOriginalAuthor: Boolean? = null
        var sticky: Boolean? = null
        var manageApps: Boolean? = null
        var manage: Boolean? = null
        var report: Boolean? = null

        // Every element read on input must happen between this beginStructure and the endStructure
        // call below.
        val input = decoder.beginStructure(descriptor)
        // When the decoder reports sequential decoding, the else branch reads all eleven elements
        // in index order; otherwise the loop asks for the next index each time.
        if (!input.decodeSequentially()) {
            loop@ while (true) {
                // Each index stores its value and ORs in bit (1 shl index), so index 4 (delete)
                // sets 0x10; a repeated key overwrites the earlier value and leaves its bit set.
                when (val index = input.decodeElementIndex(descriptor)) {
                    // DECODE_DONE ends the element list and is the only exit from the loop other
                    // than an exception.
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        edit = input.decodeNullableSerializableElement(descriptor, index, BooleanSerializer, edit)
                        seen = seen or 0x1
                    }
                    1 -> {
                        like = input.decodeNullableSerializableElement(descriptor, index, BooleanSerializer, like)
                        seen = seen or 0x2
                    }
                    2 -> {
                        share = input.decodeNullableSerializableElement(descriptor, index, BooleanSerializer, share)
                        seen = seen or 0x4
                    }
                    3 -> {
                        comment = input.decodeNullableSerializableElement(descriptor, index, BooleanSerializer, comment)
                        seen = seen or 0x8
                    }
                    4 -> {
                        delete = input.decodeNullableSerializableElement(descriptor, index, BooleanSerializer, delete)
                        seen = seen or 0x10
                    }
                    5 -> {
                        actAsSender = input.decodeNullableSerializableElement(descriptor, index, BooleanSerializer, actAsSender)
                        seen = seen or 0x20
                    }
                    6 -> {
                        accessOriginalAuthor = input.decodeNullableSerializableElement(descriptor, index, BooleanSerializer, accessOriginalAuthor)
                        seen = seen or 0x40
                    }
                    7 -> {
                        sticky = input.decodeNullableSerializableElement(descriptor, index, BooleanSerializer, sticky)
                        seen = seen or 0x80
                    }
                    8 -> {
                        manageApps = input.decodeNullableSerializableElement(descriptor, index, BooleanSerializer, manageApps)
                        seen = seen or 0x100
                    }
                    9 -> {
                        manage = input.decodeNullableSerializableElement(descriptor, index, BooleanSerializer, manage)
                        seen = seen or 0x200
                    }
                    // Index 10 is the last element, and any index outside 0 to 10 falls to the
                    // else branch and fails with UnknownFieldException.
                    10 -> {
                        report = input.decodeNullableSerializableElement(descriptor, index, BooleanSerializer, report)
                        seen = seen or 0x400
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        } else {
            // All elements are read here in descriptor order, so the mask is set once afterwards
            // instead of bit by bit.
            edit = input.decodeNullableSerializableElement(descriptor, 0, BooleanSerializer, edit)
            like = input.decodeNullableSerializableElement(descriptor, 1, BooleanSerializer, like)
            share = input.decodeNullableSerializableElement(descriptor, 2, BooleanSerializer, share)
            comment = input.decodeNullableSerializableElement(descriptor, 3, BooleanSerializer, comment)
            delete = input.decodeNullableSerializableElement(descriptor, 4, BooleanSerializer, delete)
            actAsSender = input.decodeNullableSerializableElement(descriptor, 5, BooleanSerializer, actAsSender)
            accessOriginalAuthor = input.decodeNullableSerializableElement(descriptor, 6, BooleanSerializer, accessOriginalAuthor)
            sticky = input.decodeNullableSerializableElement(descriptor, 7, BooleanSerializer, sticky)
            manageApps = input.decodeNullableSerializableElement(descriptor, 8, BooleanSerializer, manageApps)
            manage = input.decodeNullableSerializableElement(descriptor, 9, BooleanSerializer, manage)
            report = input.decodeNullableSerializableElement(descriptor, 10, BooleanSerializer, report)
            // 0x7ff is eleven set bits (2^11 - 1 = 2047), which marks every element as read.
            seen = 0x7ff
        }
        input.endStructure(descriptor)

        // The mask comes first, followed by the flags in index order 0 to 10.
        return PermissionsResponse2(
            seen,
            edit,
            like,
            share,
            comment,
            delete,
            actAsSender,
            accessOriginalAuthor,
            sticky,
            manageApps,
            manage,
            report
        )
    }

    /**
     * The index passed to each decode and encode call is the position of the matching addElement
     * call below.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.haiilo.mobile.shared.data.model.response.PermissionsResponse", this, 11).apply {
        // The second argument marks the element optional, so input may leave out any of the flags.
        addElement("edit", true)
        addElement("like", true)
        addElement("share", true)
        addElement("comment", true)
        addElement("delete", true)
        addElement("actAsSender", true)
        addElement("accessOriginalAuthor", true)
        addElement("sticky", true)
        addElement("manageApps", true)
        addElement("manage", true)
        addElement("report", true)
    }

    override fun serialize(encoder: Encoder, value: PermissionsResponse2) {
        val descriptor: SerialDescriptor = descriptor
        val self: PermissionsResponse2 = value
        val output: CompositeEncoder = encoder.beginStructure(descriptor)
        // Flags 0 to 4 and 8 to 10 are compared against false, so true or null is written, while
        // false is left out unless shouldEncodeElementDefault returns true.
        if (output.shouldEncodeElementDefault(descriptor, 0) || self.edit != false) {
            output.encodeNullableSerializableElement(descriptor, 0, BooleanSerializer, self.edit)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || self.like != false) {
            output.encodeNullableSerializableElement(descriptor, 1, BooleanSerializer, self.like)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || self.share != false) {
            output.encodeNullableSerializableElement(descriptor, 2, BooleanSerializer, self.share)
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || self.comment != false) {
            output.encodeNullableSerializableElement(descriptor, 3, BooleanSerializer, self.comment)
        }
        if (output.shouldEncodeElementDefault(descriptor, 4) || self.delete != false) {
            output.encodeNullableSerializableElement(descriptor, 4, BooleanSerializer, self.delete)
        }
        // Flags 5 to 7 are compared against null instead, so actAsSender = false is written while
        // edit = false is not; only null is skipped here.
        if (output.shouldEncodeElementDefault(descriptor, 5) || self.actAsSender != null) {
            output.encodeNullableSerializableElement(descriptor, 5, BooleanSerializer, self.actAsSender)
        }
        if (output.shouldEncodeElementDefault(descriptor, 6) || self.accessOriginalAuthor != null) {
            output.encodeNullableSerializableElement(descriptor, 6, BooleanSerializer, self.accessOriginalAuthor)
        }
        if (output.shouldEncodeElementDefault(descriptor, 7) || self.sticky != null) {
            output.encodeNullableSerializableElement(descriptor, 7, BooleanSerializer, self.sticky)
        }
        if (output.shouldEncodeElementDefault(descriptor, 8) || self.manageApps != false) {
            output.encodeNullableSerializableElement(descriptor, 8, BooleanSerializer, self.manageApps)
        }
        if (output.shouldEncodeElementDefault(descriptor, 9) || self.manage != false) {
            output.encodeNullableSerializableElement(descriptor, 9, BooleanSerializer, self.manage)
        }
        if (output.shouldEncodeElementDefault(descriptor, 10) || self.report != false) {
            output.encodeNullableSerializableElement(descriptor, 10, BooleanSerializer, self.report)
        }
        output.endStructure(descriptor)
    }

    /**
     * The companion itself works as a KSerializer for PermissionsResponse2 by passing every call
     * to its own serializer instance, so it can be used wherever a serializer is expected.
     */
    companion object : KSerializer<PermissionsResponse2> by PermissionsResponseSerializer() {
        /**
         * This is a second, separate instance for direct use, not the one the companion delegates
         * to.
         */
        val instance = PermissionsResponseSerializer()
    }
}
