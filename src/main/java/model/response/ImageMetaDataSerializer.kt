/*
 * Hand-written kotlinx serializer for ImageMetaData2, which has three optional nullable Int
 * fields: width, height and orientation. The descriptor fixes their element indices at 0, 1 and 2,
 * and both deserialize and serialize rely on those numbers, so all three places must stay aligned.
 * Decoding reads the fields either in fixed order or by index until the decoder reports it is
 * done. Encoding skips null fields unless the format asks for defaults.
 */
package model.response

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
object ImageMetaDataSerializer : GeneratedSerializer<ImageMetaData2> {
  /**
   * Formats see this serial name, not the Kotlin class name. Marking each element isOptional lets
   * input omit any of the three fields.
   */
  override val descriptor: SerialDescriptor =
    buildClassSerialDescriptor(
      "com.haiilo.mobile.shared.data.model.response.ImageMetaData"
    ) {
      element("width", Int.serializer().nullable.descriptor, isOptional = true)
      element("height", Int.serializer().nullable.descriptor, isOptional = true)
      element("orientation", Int.serializer().nullable.descriptor, isOptional = true)
    }

  override fun childSerializers(): Array<KSerializer<*>> =
    arrayOf(Int.serializer().nullable, Int.serializer().nullable, Int.serializer().nullable)

  override fun deserialize(decoder: Decoder): ImageMetaData2 {
    val composite = decoder.beginStructure(descriptor)
    var width: Int? = null
    var height: Int? = null
    var orientation: Int? = null

    // A format that promises all elements in declaration order lets the three fields be read back
    // to back without index lookups.
    if (composite.decodeSequentially()) {
      width = composite.decodeNullableSerializableElement(descriptor, 0, Int.serializer(), null)
      height = composite.decodeNullableSerializableElement(descriptor, 1, Int.serializer(), null)
      orientation = composite.decodeNullableSerializableElement(descriptor, 2, Int.serializer(), null)
    } else {
      var done = false
      while (!done) {
        // Fields may arrive in any order or not at all, and a missing field stays null. For
        // example, input with only height decodes to ImageMetaData2(null, height, null). A
        // repeated key overwrites the earlier value, and any index other than 0 to 2 raises
        // UnknownFieldException.
        when (val i = composite.decodeElementIndex(descriptor)) {
          CompositeDecoder.DECODE_DONE -> done = true
          0 -> width = composite.decodeNullableSerializableElement(descriptor, 0, Int.serializer(), width)
          1 -> height = composite.decodeNullableSerializableElement(descriptor, 1, Int.serializer(), height)
          2 -> orientation = composite.decodeNullableSerializableElement(descriptor, 2, Int.serializer(), orientation)
          else -> throw UnknownFieldException(i)
        }
      }
    }
    // endStructure must follow the last element read so the decoder can close the enclosing
    // object.
    composite.endStructure(descriptor)
    return ImageMetaData2(width, height, orientation)
  }

  override fun serialize(encoder: Encoder, value: ImageMetaData2) {
    val composite = encoder.beginStructure(descriptor)
    // Null is each element's default, so a null field is written only when the format asks for
    // defaults, while a non-null value is always written.
    if (composite.shouldEncodeElementDefault(descriptor, 0) || value.width != null) {
      composite.encodeNullableSerializableElement(descriptor, 0, Int.serializer(), value.width)
    }
    if (composite.shouldEncodeElementDefault(descriptor, 1) || value.height != null) {
      composite.encodeNullableSerializableElement(descriptor, 1, Int.serializer(), value.height)
    }
    if (composite.shouldEncodeElementDefault(descriptor, 2) || value.orientation != null) {
      composite.encodeNullableSerializableElement(descriptor, 2, Int.serializer(), value.orientation)
    }
    composite.endStructure(descriptor)
  }
}
