package model.response

import kotlinx.serialization.KSerializer

/**
 * Serializer for [SenderData], the author or recipient of a timeline item in search results.
 */
object SenderData2Serializer : KSerializer<SenderData> by SenderData.serializer()
