/*
 * Reads and writes LinkPreviewResponse2 as a structure of fifteen optional, nullable elements,
 * mostly strings plus one Boolean and one Int. The descriptor sets names and indices 0 to 14, and
 * childSerializers supplies a serializer per index in that same order. deserialize and serialize
 * refer to elements only by index, so reordering one without the others would mix up fields.
 * Decoding fills locals and a 15-bit mask of the elements seen, then passes the mask first to the
 * LinkPreviewResponse2 constructor. Encoding writes an element only if the format asks for
 * defaults or the value differs from its compared default.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package model.response

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

internal object LinkPreviewResponseSerializer : GeneratedSerializer<LinkPreviewResponse2> {
  /**
   * The count 15 must match the addElement calls below, and this serializer is passed so the
   * descriptor can fetch element descriptors from childSerializers.
   */
  override val descriptor: PluginGeneratedSerialDescriptor =
      PluginGeneratedSerialDescriptor("com.haiilo.mobile.shared.data.model.response.LinkPreviewResponse",
          this, 15).apply {
        // Every element is added as optional, so any key may be missing, and the order of these
        // calls defines the indices used everywhere else in this object.
        addElement("id", true)
        addElement("title", true)
        addElement("description", true)
        addElement("url", true)
        addElement("tld", true)
        // The key internal is read into the isInternal local and property at index 5.
        addElement("internal", true)
        addElement("senderId", true)
        addElement("imageBlobUid", true)
        addElement("contentType", true)
        addElement("name", true)
        addElement("imageUrl", true)
        addElement("thumbnailUrl", true)
        addElement("iconUrl", true)
        addElement("type", true)
        addElement("position", true)
      }

  /**
   * Position in this array is the element index: index 5 is BooleanSerializer, index 14 is
   * IntSerializer, and all others are StringSerializer. Each is wrapped as nullable so an explicit
   * null is accepted.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable,
      StringSerializer.nullable, StringSerializer.nullable, BooleanSerializer.nullable,
      StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable,
      StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable,
      StringSerializer.nullable, StringSerializer.nullable, IntSerializer.nullable
  )

  override fun deserialize(decoder: Decoder): LinkPreviewResponse2 {
    val dec = decoder.beginStructure(descriptor)
    var id: String?
    var title: String?
    var description: String?
    var url: String?
    var tld: String?
    var isInternal: Boolean?
    var senderId: String?
    var imageBlobUid: String?
    var contentType: String?
    var name: String?
    var imageUrl: String?
    var thumbnailUrl: String?
    var iconUrl: String?
    var type: String?
    var position: Int?
    var flags: Int
    // The format chooses sequential mode when all elements come in descriptor order, so each is
    // read once in turn with no index lookup.
    if (dec.decodeSequentially()) {
      id = dec.decodeNullableSerializableElement(descriptor, 0, StringSerializer)
      title = dec.decodeNullableSerializableElement(descriptor, 1, StringSerializer)
      description = dec.decodeNullableSerializableElement(descriptor, 2, StringSerializer)
      url = dec.decodeNullableSerializableElement(descriptor, 3, StringSerializer)
      tld = dec.decodeNullableSerializableElement(descriptor, 4, StringSerializer)
      isInternal = dec.decodeNullableSerializableElement(descriptor, 5, BooleanSerializer)
      senderId = dec.decodeNullableSerializableElement(descriptor, 6, StringSerializer)
      imageBlobUid = dec.decodeNullableSerializableElement(descriptor, 7, StringSerializer)
      contentType = dec.decodeNullableSerializableElement(descriptor, 8, StringSerializer)
      name = dec.decodeNullableSerializableElement(descriptor, 9, StringSerializer)
      imageUrl = dec.decodeNullableSerializableElement(descriptor, 10, StringSerializer)
      thumbnailUrl = dec.decodeNullableSerializableElement(descriptor, 11, StringSerializer)
      iconUrl = dec.decodeNullableSerializableElement(descriptor, 12, StringSerializer)
      type = dec.decodeNullableSerializableElement(descriptor, 13, StringSerializer)
      position = dec.decodeNullableSerializableElement(descriptor, 14, IntSerializer)
      // 32767 is 2^15 - 1, with bits 0 to 14 all set, recording that every element was read.
      flags = 32767
    } else {
      // In the keyed path all locals start null and flags starts at 0, so an element whose key
      // never appears reaches the constructor as null with its bit clear.
      id = null
      title = null
      description = null
      url = null
      tld = null
      isInternal = null
      senderId = null
      imageBlobUid = null
      contentType = null
      name = null
      imageUrl = null
      thumbnailUrl = null
      iconUrl = null
      type = null
      position = null
      flags = 0
      var more = true
      while (more) {
        // The decoder returns the next element's index in input order, so keys may come in any
        // order, and -1 is DECODE_DONE and stops the loop. With only url and position in the
        // input, flags ends as (1 shl 3) or (1 shl 14) = 8 + 16384 = 16392.
        val idx = dec.decodeElementIndex(descriptor)
        when (idx) {
          0 -> {
            // Each branch passes the current value as the previous one, so a repeated key decodes
            // again against it and its bit, already set, stays set.
            id = dec.decodeNullableSerializableElement(descriptor, 0, StringSerializer, id)
            flags = flags or (1 shl 0)
          }

          1 -> {
            title = dec.decodeNullableSerializableElement(descriptor, 1, StringSerializer, title)
            flags = flags or (1 shl 1)
          }

          2 -> {
            description = dec.decodeNullableSerializableElement(descriptor, 2, StringSerializer,
                description)
            flags = flags or (1 shl 2)
          }

          3 -> {
            url = dec.decodeNullableSerializableElement(descriptor, 3, StringSerializer, url)
            flags = flags or (1 shl 3)
          }

          4 -> {
            tld = dec.decodeNullableSerializableElement(descriptor, 4, StringSerializer, tld)
            flags = flags or (1 shl 4)
          }

          5 -> {
            isInternal = dec.decodeNullableSerializableElement(descriptor, 5, BooleanSerializer,
                isInternal)
            flags = flags or (1 shl 5)
          }

          6 -> {
            senderId = dec.decodeNullableSerializableElement(descriptor, 6, StringSerializer,
                senderId)
            flags = flags or (1 shl 6)
          }

          7 -> {
            imageBlobUid = dec.decodeNullableSerializableElement(descriptor, 7, StringSerializer,
                imageBlobUid)
            flags = flags or (1 shl 7)
          }

          8 -> {
            contentType = dec.decodeNullableSerializableElement(descriptor, 8, StringSerializer,
                contentType)
            flags = flags or (1 shl 8)
          }

          9 -> {
            name = dec.decodeNullableSerializableElement(descriptor, 9, StringSerializer, name)
            flags = flags or (1 shl 9)
          }

          10 -> {
            imageUrl = dec.decodeNullableSerializableElement(descriptor, 10, StringSerializer,
                imageUrl)
            flags = flags or (1 shl 10)
          }

          11 -> {
            thumbnailUrl = dec.decodeNullableSerializableElement(descriptor, 11, StringSerializer,
                thumbnailUrl)
            flags = flags or (1 shl 11)
          }

          12 -> {
            iconUrl = dec.decodeNullableSerializableElement(descriptor, 12, StringSerializer,
                iconUrl)
            flags = flags or (1 shl 12)
          }

          13 -> {
            type = dec.decodeNullableSerializableElement(descriptor, 13, StringSerializer, type)
            flags = flags or (1 shl 13)
          }

          14 -> {
            // Position uses IntSerializer and bit 14, the highest bit of the mask.
            position = dec.decodeNullableSerializableElement(descriptor, 14, IntSerializer, position)
            flags = flags or (1 shl 14)
          }

          -1 -> more = false
          else -> throw UnknownFieldException(idx)
        }
      }
    }
    // Closes the structure after the loop ends and before the constructor runs, letting the
    // decoder finish reading the object.
    dec.endStructure(descriptor)
    // flags goes first, followed by the fifteen values in index order.
    return LinkPreviewResponse2(flags, id, title, description, url, tld, isInternal, senderId,
        imageBlobUid, contentType, name, imageUrl, thumbnailUrl, iconUrl, type, position)
  }

  override fun serialize(encoder: Encoder, value: LinkPreviewResponse2) {
    val comp = encoder.beginStructure(descriptor)
    // For indices 0 to 13 the compared default is null, so any non-null value is written, and a
    // null one only when the format asks for defaults.
    if (comp.shouldEncodeElementDefault(descriptor, 0) || value.id != null) {
      comp.encodeNullableSerializableElement(descriptor, 0, StringSerializer, value.id)
    }
    if (comp.shouldEncodeElementDefault(descriptor, 1) || value.title != null) {
      comp.encodeNullableSerializableElement(descriptor, 1, StringSerializer, value.title)
    }
    if (comp.shouldEncodeElementDefault(descriptor, 2) || value.description != null) {
      comp.encodeNullableSerializableElement(descriptor, 2, StringSerializer, value.description)
    }
    if (comp.shouldEncodeElementDefault(descriptor, 3) || value.url != null) {
      comp.encodeNullableSerializableElement(descriptor, 3, StringSerializer, value.url)
    }
    if (comp.shouldEncodeElementDefault(descriptor, 4) || value.tld != null) {
      comp.encodeNullableSerializableElement(descriptor, 4, StringSerializer, value.tld)
    }
    if (comp.shouldEncodeElementDefault(descriptor, 5) || value.isInternal != null) {
      // The Boolean at index 5 is written under the key internal.
      comp.encodeNullableSerializableElement(descriptor, 5, BooleanSerializer, value.isInternal)
    }
    if (comp.shouldEncodeElementDefault(descriptor, 6) || value.senderId != null) {
      comp.encodeNullableSerializableElement(descriptor, 6, StringSerializer, value.senderId)
    }
    if (comp.shouldEncodeElementDefault(descriptor, 7) || value.imageBlobUid != null) {
      comp.encodeNullableSerializableElement(descriptor, 7, StringSerializer, value.imageBlobUid)
    }
    if (comp.shouldEncodeElementDefault(descriptor, 8) || value.contentType != null) {
      comp.encodeNullableSerializableElement(descriptor, 8, StringSerializer, value.contentType)
    }
    if (comp.shouldEncodeElementDefault(descriptor, 9) || value.name != null) {
      comp.encodeNullableSerializableElement(descriptor, 9, StringSerializer, value.name)
    }
    if (comp.shouldEncodeElementDefault(descriptor, 10) || value.imageUrl != null) {
      comp.encodeNullableSerializableElement(descriptor, 10, StringSerializer, value.imageUrl)
    }
    if (comp.shouldEncodeElementDefault(descriptor, 11) || value.thumbnailUrl != null) {
      comp.encodeNullableSerializableElement(descriptor, 11, StringSerializer, value.thumbnailUrl)
    }
    if (comp.shouldEncodeElementDefault(descriptor, 12) || value.iconUrl != null) {
      comp.encodeNullableSerializableElement(descriptor, 12, StringSerializer, value.iconUrl)
    }
    if (comp.shouldEncodeElementDefault(descriptor, 13) || value.type != null) {
      comp.encodeNullableSerializableElement(descriptor, 13, StringSerializer, value.type)
    }
    // Position is compared with 0 instead of null, so 0 is skipped unless the format asks for
    // defaults, while any other value, null included, is written.
    if (comp.shouldEncodeElementDefault(descriptor, 14) || value.position.let { it != 0 }) {
      comp.encodeNullableSerializableElement(descriptor, 14, IntSerializer, value.position)
    }
    // Must follow the last element so the encoder can close the structure.
    comp.endStructure(descriptor)
  }
}
