/*
 * Converts ItemContext to and from a five-element structure where id and target are required and
 * displayName, initials and imageUrls are optional. deserialize reads the elements either in one
 * fixed pass or by index, keeps defaults for absent optional fields, and throws
 * MissingFieldException naming any required field that never arrived. serialize writes the
 * elements in descriptor order and leaves out an optional field equal to its default unless the
 * encoder asks for defaults. Element indices 0 to 4 must stay in the same order across descriptor,
 * childSerializers, deserialize and serialize.
 */
package model.response

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object SearchDataContextSerializer : GeneratedSerializer<ItemContext> {
  /**
   * The order of these elements fixes the indices used below. isOptional lets the three middle
   * fields be missing from the input without causing an error.
   */
  override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.haiilo.mobile.shared.data.model.response.SearchDataContext") {
    element("id", String.serializer().descriptor)
    element("displayName", String.serializer().nullable.descriptor, isOptional = true)
    element("initials", String.serializer().nullable.descriptor, isOptional = true)
    element("imageUrls", ImageUrls2.serializer().nullable.descriptor, isOptional = true)
    element("target", SearchDataTarget.serializer().descriptor)
  }

  /**
   * One serializer per element, in descriptor order, so entry i here describes element i.
   */
  public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      String.serializer(),
      String.serializer().nullable,
      String.serializer().nullable,
      ImageUrls2.serializer().nullable,
      SearchDataTarget.serializer()
  )

  public override fun deserialize(decoder: Decoder): ItemContext {
    val dec = decoder.beginStructure(descriptor)
    // id and target start as null so that their absence can be detected afterwards.
    var input_id: String? = null
    // The optional fields start at the same defaults that serialize compares against ("" and
    // ImageUrls2.EMPTY), so a field that serialize left out decodes back to the same value.
    var input_displayName: String? = ""
    var input_initials: String? = ""
    var input_imageUrls: ImageUrls2? = ImageUrls2.EMPTY
    var input_target: SearchDataTarget? = null
    // When the format reports sequential decoding, every element arrives in index order and is
    // read once, with no index lookup.
    if (dec.decodeSequentially()) {
      input_id = dec.decodeStringElement(descriptor, 0)
      // The current value is passed as the previous one. An explicit null in the input replaces
      // the "" default with null.
      input_displayName = dec.decodeNullableSerializableElement(descriptor, 1, String.serializer(), input_displayName)
      input_initials = dec.decodeNullableSerializableElement(descriptor, 2, String.serializer(), input_initials)
      input_imageUrls = dec.decodeNullableSerializableElement(descriptor, 3, ImageUrls2.serializer(), input_imageUrls)
      input_target = dec.decodeSerializableElement(descriptor, 4, SearchDataTarget.serializer(), input_target)
    } else {
      // Otherwise the decoder supplies indices in any order until DECODE_DONE. An unknown index
      // throws, and a repeated key overwrites the earlier value.
      while (true) {
          when (val idx = dec.decodeElementIndex(descriptor)) {
            0 -> input_id = dec.decodeStringElement(descriptor, 0)
            1 -> input_displayName = dec.decodeNullableSerializableElement(descriptor, 1, String.serializer(), input_displayName)
            2 -> input_initials = dec.decodeNullableSerializableElement(descriptor, 2, String.serializer(), input_initials)
            3 -> input_imageUrls = dec.decodeNullableSerializableElement(descriptor, 3, ImageUrls2.serializer(), input_imageUrls)
            4 -> input_target = dec.decodeSerializableElement(descriptor, 4, SearchDataTarget.serializer(), input_target)
            CompositeDecoder.DECODE_DONE -> break
            else -> throw SerializationException("An unknown field for index $idx")
          }
      }

    }
    // The structure is closed before validation, so a missing field is reported only after all
    // input has been consumed.
    dec.endStructure(descriptor)
    // Only id and target are checked. For example, input with neither present throws with the
    // names ["id", "target"].
    if (input_id == null || input_target == null) {
      throw MissingFieldException(
          listOfNotNull(
              if (input_id == null) "id" else null,
              if (input_target == null) "target" else null
          ),
          descriptor.serialName
      )
    }
    // Both !! follow the null check above, so they cannot throw at this point.
    return ItemContext(
        id = input_id!!,
        displayName = input_displayName,
        initials = input_initials,
        imageUrls = input_imageUrls,
        target = input_target!!
    )
  }

  public override fun serialize(encoder: Encoder, value: ItemContext): Unit {
    val output = encoder.beginStructure(descriptor)
    output.encodeStringElement(descriptor, 0, value.id)
    // An optional field is written if the encoder wants defaults or if the value differs from its
    // default. A displayName of "" is skipped, but null differs from "" and is handed to the
    // encoder as an explicit null.
    if (output.shouldEncodeElementDefault(descriptor, 1) || value.displayName != "") output.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.displayName)
    if (output.shouldEncodeElementDefault(descriptor, 2) || value.initials != "") output.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.initials)
    if (output.shouldEncodeElementDefault(descriptor, 3) || value.imageUrls != ImageUrls2.EMPTY) output.encodeNullableSerializableElement(descriptor, 3, ImageUrls2.serializer(), value.imageUrls)
    // target is required, so it is always written. The same holds for id above.
    output.encodeSerializableElement(descriptor, 4, SearchDataTarget.serializer(), value.target)
    output.endStructure(descriptor)
  }
}
