/*
 * Turns the typed encoding calls into two hooks: encodeValue receives every primitive, string and
 * enum value, and encodeElement decides per element whether it is written. Each element method
 * first asks encodeElement and only then calls the matching plain encode method, so a subclass can
 * skip fields by index. Structures reuse the same encoder instance, so nested objects flow into
 * the same hooks.
 */
package app.encoding

import app.table.Table
import kotlinx.serialization.SerializationStrategy

/**
 * Base class for [Encoder]s that pass every primitive and enum value to [encodeValue]
 * and write an element only when [encodeElement] returns true for it.
 */
public abstract class AbstractEncoder : Encoder, CompositeEncoder {

    /* "Primitive" encoding methods */

    /** Encodes a type (primitive, enum, or unrecognized) as a generic [value]. */
    public abstract fun encodeValue(value: Any)

    override fun encodeBoolean(value: Boolean) = encodeValue(value)

    override fun encodeByte(value: Byte) = encodeValue(value)

    override fun encodeShort(value: Short) = encodeValue(value)

    override fun encodeChar(value: Char) = encodeValue(value)

    override fun encodeInt(value: Int) = encodeValue(value)

    override fun encodeLong(value: Long) = encodeValue(value)

    override fun encodeFloat(value: Float) = encodeValue(value)

    override fun encodeDouble(value: Double) = encodeValue(value)

    override fun encodeString(value: String) = encodeValue(value)

    /**
     * An enum is passed on as its ordinal index within enumDescriptor, not as a name, so a reader
     * must map the number back using the same descriptor.
     */
    override fun encodeEnum(enumDescriptor: Table, index: Int) = encodeValue(index)

    /** Decides whether the element at [index] of [descriptor] is written. */
    public abstract fun encodeElement(
        descriptor: Table,
        index: Int
    ): Boolean

    /**
     * Returns this, so the fields of a nested structure go to the same encodeValue and
     * encodeElement; endStructure does nothing for the same reason.
     */
    override fun beginStructure(descriptor: Table): CompositeEncoder = this

    override fun endStructure(descriptor: Table) {}

    /**
     * The element methods are final, so a subclass cannot bypass the encodeElement check;
     * overriding the plain encodeBoolean still changes how an accepted value is written.
     */
    final override fun encodeBooleanElement(descriptor: Table, index: Int, value: Boolean) {
        if (encodeElement(descriptor, index)) encodeBoolean(value)
    }

    final override fun encodeByteElement(
        descriptor: Table,
        index: Int,
        value: Byte
    ) {
        if (encodeElement(descriptor, index)) encodeByte(value)
    }

    final override fun encodeShortElement(
        descriptor: Table,
        index: Int,
        value: Short
    ) {
        if (encodeElement(descriptor, index)) encodeShort(value)
    }

    final override fun encodeCharElement(
        descriptor: Table,
        index: Int,
        value: Char
    ) {
        if (encodeElement(descriptor, index)) encodeChar(value)
    }

    final override fun encodeIntElement(
        descriptor: Table,
        index: Int,
        value: Int
    ) {
        if (encodeElement(descriptor, index)) encodeInt(value)
    }

    final override fun encodeLongElement(
        descriptor: Table,
        index: Int,
        value: Long
    ) {
        if (encodeElement(descriptor, index)) encodeLong(value)
    }

    final override fun encodeFloatElement(
        descriptor: Table,
        index: Int,
        value: Float
    ) {
        if (encodeElement(descriptor, index)) encodeFloat(value)
    }

    final override fun encodeDoubleElement(
        descriptor: Table,
        index: Int,
        value: Double
    ) {
        if (encodeElement(descriptor, index)) {
            encodeDouble(value)
        }
    }

    final override fun encodeStringElement(
        descriptor: Table,
        index: Int,
        value: String
    ) {
        if (encodeElement(descriptor, index)) encodeString(value)
    }

    /**
     * Not final, unlike the primitive element methods; when encodeElement accepts the index, the
     * value's serializer runs against this encoder.
     */
    override fun <T> encodeSerializableElement(
        descriptor: Table,
        index: Int,
        serializer: SerializationStrategy<T>,
        value: T
    ) {
        if (encodeElement(descriptor, index)) encodeSerializableValue(serializer, value)
    }
}
