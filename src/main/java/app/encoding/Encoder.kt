/*
 * Declares the calls a serializer makes to write a value: one method per primitive type, enums by
 * index, and structure or collection entry points that return a CompositeEncoder.
 */
package app.encoding

import kotlinx.serialization.modules.SerializersModule
import app.table.Table
import kotlinx.serialization.SerializationStrategy

interface Encoder {

    fun encodeString(value: String)


    fun encodeLong(value: Long)


    fun encodeBoolean(value: Boolean)


    fun beginStructure(descriptor: Table): CompositeEncoder


    fun encodeShort(value: Short)


    val serializersModule: SerializersModule


    fun encodeInt(value: Int)


    fun encodeByte(value: Byte)


    fun encodeChar(value: Char)


    fun encodeFloat(value: Float)

    fun encodeDouble(value: Double)


    fun encodeEnum(enumDescriptor: Table, index: Int)


    /**
     * The default ignores collectionSize and treats the collection like any structure.
     */
    fun beginCollection(descriptor: Table, collectionSize: Int): CompositeEncoder = beginStructure(descriptor)


    fun <T> encodeSerializableValue(
        serializer: SerializationStrategy<T>,
        value: T
    ) {
        // Hands control to the serializer, which calls back into this encoder's methods.
        serializer.serialize(this, value)
    }
}
