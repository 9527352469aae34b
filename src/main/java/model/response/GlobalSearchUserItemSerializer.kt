/*
 * Reads and writes GlobalSearchUserItem as a structure of six optional elements through the
 * kotlinx.serialization encoder and decoder API. The descriptor fixes each element's name and
 * index, and childSerializers lists the serializer for each index in that same order. deserialize
 * and serialize address elements only by those indices, so all of them must change together.
 * Decoding gathers values into locals plus a bitmask of the indices seen, then hands both to the
 * GlobalSearchUserItem constructor. The suppressions and opt-in allow the use of library-internal
 * types such as StringSerializer.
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
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

internal object GlobalSearchUserItemSerializer : GeneratedSerializer<GlobalSearchUserItem> {
  /**
   * Passing this lets the descriptor take its element descriptors from childSerializers, and the
   * count 6 must equal the number of addElement calls.
   */
  override val descriptor: PluginGeneratedSerialDescriptor =
      PluginGeneratedSerialDescriptor("com.haiilo.mobile.shared.data.model.response.GlobalSearchDataResponseBase.UserItem",
          this, 6).apply {
        // The true flag marks each element optional, so a missing key is not a decoding error.
        addElement("id", true)
        addElement("displayName", true)
        addElement("imageUrls", true)
        addElement("initials", true)
        addElement("color", true)
        addElement("properties", true)
      }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer,
      StringSerializer.nullable, ImageUrlsSerializer.nullable, StringSerializer.nullable,
      StringSerializer.nullable, UserPropertiesSerializer.nullable)

  override fun deserialize(decoder: Decoder): GlobalSearchUserItem {
    val dec = decoder.beginStructure(descriptor)
    var id: String?
    var displayName: String?
    var imageUrls: ImageUrls2?
    var initials: String?
    var color: String?
    var properties: UserProperties?
    var flags: Int
    // The format picks sequential mode only when it supplies every element in index order, so each
    // element is read once and flags becomes 63, binary 111111, with all six bits set.
    if (dec.decodeSequentially()) {
      id = dec.decodeStringElement(descriptor, 0)
      displayName = dec.decodeNullableSerializableElement(descriptor, 1, StringSerializer)
      imageUrls = dec.decodeNullableSerializableElement(descriptor, 2, ImageUrlsSerializer)
      initials = dec.decodeNullableSerializableElement(descriptor, 3, StringSerializer)
      color = dec.decodeNullableSerializableElement(descriptor, 4, StringSerializer)
      properties = dec.decodeNullableSerializableElement(descriptor, 5, UserPropertiesSerializer)
      flags = 63
    } else {
      id = null
      displayName = null
      imageUrls = null
      initials = null
      color = null
      properties = null
      flags = 0
      var more = true
      while (more) {
        // Keys arrive in input order, -1 is the library's DECODE_DONE and ends the loop, and any
        // other unlisted index throws. With only id and color present, flags ends as 1 | 16 = 17.
        val idx = dec.decodeElementIndex(descriptor)
        when (idx) {
          0 -> {
            id = dec.decodeStringElement(descriptor, 0)
            flags = flags or (1 shl 0)
          }

          1 -> {
            // The current value goes in as the previous value, so a repeated key decodes again
            // against it while its bit stays set.
            displayName = dec.decodeNullableSerializableElement(descriptor, 1, StringSerializer,
                displayName)
            flags = flags or (1 shl 1)
          }

          2 -> {
            imageUrls = dec.decodeNullableSerializableElement(descriptor, 2, ImageUrlsSerializer,
                imageUrls)
            flags = flags or (1 shl 2)
          }

          3 -> {
            initials = dec.decodeNullableSerializableElement(descriptor, 3, StringSerializer,
                initials)
            flags = flags or (1 shl 3)
          }

          4 -> {
            color = dec.decodeNullableSerializableElement(descriptor, 4, StringSerializer, color)
            flags = flags or (1 shl 4)
          }

          5 -> {
            properties = dec.decodeNullableSerializableElement(descriptor, 5, UserPropertiesSerializer,
                properties)
            flags = flags or (1 shl 5)
          }

          -1 -> more = false
          else -> throw UnknownFieldException(idx)
        }
      }
    }
    // Called after the last read so the decoder can close the structure before the object is
    // built.
    dec.endStructure(descriptor)
    return GlobalSearchUserItem(flags, id, displayName, imageUrls, initials, color, properties)
  }

  override fun serialize(encoder: Encoder, value: GlobalSearchUserItem) {
    val comp = encoder.beginStructure(descriptor)
    // An element is written when the format asks for defaults or when its value differs from the
    // compared one. The compared value is the empty string for id, displayName, initials and
    // color, and null for imageUrls and properties.
    if (comp.shouldEncodeElementDefault(descriptor, 0) || value.id != "") {
      comp.encodeStringElement(descriptor, 0, value.id)
    }
    if (comp.shouldEncodeElementDefault(descriptor, 1) || value.displayName != "") {
      comp.encodeNullableSerializableElement(descriptor, 1, StringSerializer, value.displayName)
    }
    if (comp.shouldEncodeElementDefault(descriptor, 2) || value.imageUrls != null) {
      comp.encodeNullableSerializableElement(descriptor, 2, ImageUrlsSerializer, value.imageUrls)
    }
    if (comp.shouldEncodeElementDefault(descriptor, 3) || value.initials != "") {
      comp.encodeNullableSerializableElement(descriptor, 3, StringSerializer, value.initials)
    }
    if (comp.shouldEncodeElementDefault(descriptor, 4) || value.color != "") {
      comp.encodeNullableSerializableElement(descriptor, 4, StringSerializer, value.color)
    }
    if (comp.shouldEncodeElementDefault(descriptor, 5) || value.properties != null) {
      comp.encodeNullableSerializableElement(descriptor, 5, UserPropertiesSerializer,
          value.properties)
    }
    comp.endStructure(descriptor)
  }
}
