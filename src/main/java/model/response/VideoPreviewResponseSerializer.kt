/*
 * Converts VideoPreviewResponse to and from a ten-element structure in which every element is
 * required, including the nullable ones: a key may hold null but may not be absent. deserialize
 * pairs each input_ variable with a bitset_ flag that records whether the element was seen,
 * because a null or 0 value alone cannot tell "absent" from "present". After reading, it throws
 * MissingFieldException listing each unseen element and otherwise builds the response. serialize
 * hands all ten elements to the encoder unconditionally. Indices 0 to 9 must match across
 * descriptor, childSerializers, deserialize and serialize.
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
internal object VideoPreviewResponseSerializer : GeneratedSerializer<VideoPreviewResponse> {
  /**
   * No element is marked isOptional, so all ten are required. The nullable descriptors only allow
   * null as a value.
   */
  override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.haiilo.mobile.shared.data.model.response.VideoPreviewResponse") {
    element("id", String.serializer().descriptor)
    element("type", String.serializer().descriptor)
    element("position", Int.serializer().descriptor)
    element("videoUrl", String.serializer().nullable.descriptor)
    element("width", Int.serializer().nullable.descriptor)
    element("height", Int.serializer().nullable.descriptor)
    element("url", String.serializer().nullable.descriptor)
    element("thumbnailUrl", String.serializer().nullable.descriptor)
    element("title", String.serializer().nullable.descriptor)
    element("description", String.serializer().nullable.descriptor)
  }

  /**
   * Entry i matches descriptor element i. The order must follow the element list above.
   */
  public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      String.serializer(),
      String.serializer(),
      Int.serializer(),
      String.serializer().nullable,
      Int.serializer().nullable,
      Int.serializer().nullable,
      String.serializer().nullable,
      String.serializer().nullable,
      String.serializer().nullable,
      String.serializer().nullable
  )

  public override fun deserialize(decoder: Decoder): VideoPreviewResponse {
    val dec = decoder.beginStructure(descriptor)
    // Each input_ default is only a placeholder. The bitset_ flag next to it decides whether the
    // field was actually supplied.
    var input_id: String? = null
    var bitset_id: Boolean = false
    var input_type: String? = null
    var bitset_type: Boolean = false
    // position is a non-null Int, so it starts at 0. A decoded 0 is told apart from a missing key
    // only through bitset_position.
    var input_position: Int = 0
    var bitset_position: Boolean = false
    var input_videoUrl: String? = null
    var bitset_videoUrl: Boolean = false
    var input_width: Int? = null
    var bitset_width: Boolean = false
    var input_height: Int? = null
    var bitset_height: Boolean = false
    var input_url: String? = null
    var bitset_url: Boolean = false
    var input_thumbnailUrl: String? = null
    var bitset_thumbnailUrl: Boolean = false
    var input_title: String? = null
    var bitset_title: Boolean = false
    var input_description: String? = null
    var bitset_description: Boolean = false
    // In a sequential pass every element is read in order, so each flag is set before its value is
    // decoded.
    if (dec.decodeSequentially()) {
      bitset_id = true
      input_id = dec.decodeStringElement(descriptor, 0)
      bitset_type = true
      input_type = dec.decodeStringElement(descriptor, 1)
      bitset_position = true
      input_position = dec.decodeIntElement(descriptor, 2)
      bitset_videoUrl = true
      // The current value is passed as the previous one. A null here still counts as present
      // because the flag is already set.
      input_videoUrl = dec.decodeNullableSerializableElement(descriptor, 3, String.serializer(), input_videoUrl)
      bitset_width = true
      input_width = dec.decodeNullableSerializableElement(descriptor, 4, Int.serializer(), input_width)
      bitset_height = true
      input_height = dec.decodeNullableSerializableElement(descriptor, 5, Int.serializer(), input_height)
      bitset_url = true
      input_url = dec.decodeNullableSerializableElement(descriptor, 6, String.serializer(), input_url)
      bitset_thumbnailUrl = true
      input_thumbnailUrl = dec.decodeNullableSerializableElement(descriptor, 7, String.serializer(), input_thumbnailUrl)
      bitset_title = true
      input_title = dec.decodeNullableSerializableElement(descriptor, 8, String.serializer(), input_title)
      bitset_description = true
      input_description = dec.decodeNullableSerializableElement(descriptor, 9, String.serializer(), input_description)
    } else {
      // Indices arrive in any order until DECODE_DONE. An unknown index throws, and a repeated key
      // overwrites the value while its flag stays true.
      while (true) {
          when (val idx = dec.decodeElementIndex(descriptor)) {
            0 -> {
                input_id = dec.decodeStringElement(descriptor, 0)
                bitset_id = true
                }
            1 -> {
                input_type = dec.decodeStringElement(descriptor, 1)
                bitset_type = true
                }
            2 -> {
                input_position = dec.decodeIntElement(descriptor, 2)
                bitset_position = true
                }
            3 -> {
                input_videoUrl = dec.decodeNullableSerializableElement(descriptor, 3, String.serializer(), input_videoUrl)
                bitset_videoUrl = true
                }
            4 -> {
                input_width = dec.decodeNullableSerializableElement(descriptor, 4, Int.serializer(), input_width)
                bitset_width = true
                }
            5 -> {
                input_height = dec.decodeNullableSerializableElement(descriptor, 5, Int.serializer(), input_height)
                bitset_height = true
                }
            6 -> {
                input_url = dec.decodeNullableSerializableElement(descriptor, 6, String.serializer(), input_url)
                bitset_url = true
                }
            7 -> {
                input_thumbnailUrl = dec.decodeNullableSerializableElement(descriptor, 7, String.serializer(), input_thumbnailUrl)
                bitset_thumbnailUrl = true
                }
            8 -> {
                input_title = dec.decodeNullableSerializableElement(descriptor, 8, String.serializer(), input_title)
                bitset_title = true
                }
            9 -> {
                input_description = dec.decodeNullableSerializableElement(descriptor, 9, String.serializer(), input_description)
                bitset_description = true
                }
            CompositeDecoder.DECODE_DONE -> break
            else -> throw SerializationException("An unknown field for index $idx")
          }
      }

    }
    // The structure is closed before validation, so missing fields are reported only after all
    // input has been consumed.
    dec.endStructure(descriptor)
    // Any unseen element fails the whole decode. For example, input with only id and type throws
    // with eight names, from "position" through "description".
    if (!bitset_id || !bitset_type || !bitset_position || !bitset_videoUrl || !bitset_width || !bitset_height ||
        !bitset_url || !bitset_thumbnailUrl || !bitset_title || !bitset_description) {
      throw MissingFieldException(
          listOfNotNull(
              if (!bitset_id) "id" else null,
              if (!bitset_type) "type" else null,
              if (!bitset_position) "position" else null,
              if (!bitset_videoUrl) "videoUrl" else null,
              if (!bitset_width) "width" else null,
              if (!bitset_height) "height" else null,
              if (!bitset_url) "url" else null,
              if (!bitset_thumbnailUrl) "thumbnailUrl" else null,
              if (!bitset_title) "title" else null,
              if (!bitset_description) "description" else null
          ),
          descriptor.serialName
      )
    }
    // id and type passed the flag check, and their flags are set only together with
    // decodeStringElement, which returns a non-null String. That means these !! cannot throw.
    return VideoPreviewResponse(
        id = input_id!!,
        type = input_type!!,
        position = input_position,
        videoUrl = input_videoUrl,
        width = input_width,
        height = input_height,
        url = input_url,
        thumbnailUrl = input_thumbnailUrl,
        title = input_title,
        description = input_description
    )
  }

  /**
   * Every element, null or not, is handed to the encoder in descriptor order, matching the rule
   * that deserialize treats all ten as required.
   */
  public override fun serialize(encoder: Encoder, value: VideoPreviewResponse): Unit {
    val output = encoder.beginStructure(descriptor)
    output.encodeStringElement(descriptor, 0, value.id)
    output.encodeStringElement(descriptor, 1, value.type)
    output.encodeIntElement(descriptor, 2, value.position)
    output.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.videoUrl)
    output.encodeNullableSerializableElement(descriptor, 4, Int.serializer(), value.width)
    output.encodeNullableSerializableElement(descriptor, 5, Int.serializer(), value.height)
    output.encodeNullableSerializableElement(descriptor, 6, String.serializer(), value.url)
    output.encodeNullableSerializableElement(descriptor, 7, String.serializer(), value.thumbnailUrl)
    output.encodeNullableSerializableElement(descriptor, 8, String.serializer(), value.title)
    output.encodeNullableSerializableElement(descriptor, 9, String.serializer(), value.description)
    // The structure is closed after the last element, which completes the output for this value.
    output.endStructure(descriptor)
  }
}
