package model.response

import kotlinx.serialization.KSerializer

/**
 * Serializer for a [SearchHit] whose data is read and written with [typeSerializer].
 * [dataElementIndex] is the position of the data element among the hit's elements; it must name
 * the element that [typeSerializer] describes.
 */
internal class ResponseSerializer<T : GlobalSearchDataResponseBase>(
    typeSerializer: KSerializer<T>,
    dataElementIndex: Int,
) : KSerializer<SearchHit<T>> by SearchHit.serializer(typeSerializer) {
    init {
        require(descriptor.getElementDescriptor(dataElementIndex).serialName == typeSerializer.descriptor.serialName) {
            "Element $dataElementIndex of ${descriptor.serialName} is not the search hit's data"
        }
    }
}
