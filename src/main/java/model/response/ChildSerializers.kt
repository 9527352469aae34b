package model.response

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.throwMissingFieldException

/*
 * The generated-style serializers of this package take the serializers of generic, enum and
 * collection elements from a table on the model's companion (`X.serializers`), as the
 * serialization plugin's child serializer table does. A table slot is typed KSerializer<Nothing>,
 * so it decodes into the element's declared type; the two overloads below let the same slot encode
 * that element. Each slot is only ever used for its own element, which keeps the casts sound.
 */

/** Builds a child serializer table; slot i holds the serializer of element i. */
@Suppress("UNCHECKED_CAST")
internal fun childSerializerTable(vararg serializers: KSerializer<*>): Array<KSerializer<Nothing>> =
    serializers as Array<KSerializer<Nothing>>

/** Encodes a nullable element with the serializer from its slot in a child serializer table. */
@Suppress("UNCHECKED_CAST")
internal fun <T : Any> CompositeEncoder.encodeNullableSerializableElement(
    descriptor: SerialDescriptor,
    index: Int,
    serializer: KSerializer<Nothing>,
    value: T?,
) = encodeNullableSerializableElement(descriptor, index, serializer as SerializationStrategy<T>, value)

/** Encodes an element with the serializer from its slot in a child serializer table. */
@Suppress("UNCHECKED_CAST")
internal fun <T> CompositeEncoder.encodeSerializableElement(
    descriptor: SerialDescriptor,
    index: Int,
    serializer: KSerializer<Nothing>,
    value: T,
) = encodeSerializableElement(descriptor, index, serializer as SerializationStrategy<T>, value)

/**
 * Throws the error that names the required elements whose bit is clear in [seen]; the
 * constructors that take a seen-mask call it when [required] is not all set.
 */
internal fun missingElements(seen: Int, required: Int, descriptor: SerialDescriptor): Nothing {
    throwMissingFieldException(seen, required, descriptor)
    throw IllegalStateException("No required element of ${descriptor.serialName} is missing")
}
