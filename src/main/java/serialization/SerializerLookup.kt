package serialization

import reflect.ModelClass
import serialization.internal.createDefaultSerializer
import serialization.internal.findBuiltinSerializer
import serialization.internal.throwNotSerializable

/**
 * Returns the serializer for the given [modelClass], failing when none is found.
 */
fun getSerializer(
    modelClass: ModelClass,
) : KSerializer<*> {
    // This never returns null; a class without a compiled serializer throws.
    return findCompiledSerializer(modelClass) ?: modelClass.throwNotSerializable()
}

/**
 * Returns the serializer from [findBuiltinSerializer] for the given [modelClass],
 * or else the result of [createDefaultSerializer].
 */
fun getSerializerOrDefault(
    modelClass: ModelClass,
) : KSerializer<*>? {
    // A built-in serializer wins, and the default is created only as a fallback. The result can
    // still be null.
    return findBuiltinSerializer(modelClass) ?: createDefaultSerializer(modelClass)
}
