package model.request

import kotlinx.serialization.KSerializer

/**
 * Serializer for the data of a timeline item or a relevant share, which is a [PostRequest].
 */
object ShareDataSerializer : KSerializer<PostRequest> by PostRequest.serializer()
