/*
 * Represents a metadata format version as a series of ints. It also holds the version this code
 * accepts and a reader that takes a version from a binary stream.
 */
package app.proto.extensions

import java.io.DataInputStream
import java.io.InputStream

class BinaryVersion(vararg numbers: Int) : kotlin.reflect.jvm.internal.impl.metadata.deserialization.BinaryVersion(*numbers) {

    /**
     * Checks if the binary format version is compatible with the current one.
     */
    fun isCompatible(): Boolean =
        isCompatibleTo(current)

    companion object {
        @JvmField
        val current: BinaryVersion =
            BinaryVersion(1, 0, 7)

        @JvmField
        val empty: BinaryVersion =
            BinaryVersion()

        // Reads a big-endian int count and then that many ints, so a stream holding 3, 1, 0, 7
        // gives version 1.0.7. A zero or negative count gives an empty range and so an empty
        // version.
        fun readFrom(inputStream: InputStream): BinaryVersion {
            val dataStream =
                DataInputStream(inputStream)

            val versions =
                IntArray((1..dataStream.readInt()).count()) { dataStream.readInt() }
            return BinaryVersion(*versions)
        }
    }
}
