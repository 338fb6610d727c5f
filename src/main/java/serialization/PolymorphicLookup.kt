package serialization

import app.encoding.Encoder
import kotlinx.serialization.internal.AbstractPolymorphicSerializer
import kotlinx.serialization.internal.throwSubtypeNotRegistered

/**
 * Locates a serialization strategy for a given [value] using the specified [baseSerializer],
 * failing when the value's subtype is not registered.
 */
fun findPolymorphicSerializer(
    baseSerializer: AbstractPolymorphicSerializer<Any>,
    encoder: Encoder,
    value: Any,
): SerializationStrategy<Any> {
    // A null lookup means the value's runtime class is not registered under baseClass, and that is
    // reported by throwing rather than returning null.
    return baseSerializer.findPolymorphicSerializerOrNull(encoder, value)
        ?: throwSubtypeNotRegistered(value::class, baseSerializer.baseClass)
}
