/*
 * Builds a SearchHit serializer for any GlobalSearchDataResponseBase subtype by wrapping the given
 * element serializer in ResponseSerializer.
 */
package model.response

import kotlinx.serialization.KSerializer

class GenericSerializerFactory {
    fun <T : GlobalSearchDataResponseBase> serializer(typeSerializer: KSerializer<T>): KSerializer<SearchHit<T>> {
        return ResponseSerializer(typeSerializer, 2)
    }
}
