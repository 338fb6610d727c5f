/*
 * Reads a version header and then, only if it is compatible with BinaryVersion.current, the
 * package metadata that follows it.
 */
package app.proto.extensions

import java.io.InputStream

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf

import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite

fun InputStream.readMetadata(): Pair<ProtoBuf.PackageFragment?, BinaryVersion> {
    // use closes the stream on both return and failure. The version is read first because parsing
    // continues from where it stops. An incompatible version still comes back, paired with a null
    // proto.
    return use { inputStream ->
        val binaryVersion =
            BinaryVersion.readFrom(inputStream)

        val proto =
            if (binaryVersion.isCompatible()) {
                ProtoBuf.PackageFragment.parseFrom(
                    inputStream,
                    ExtensionRegistryLite.newInstance().apply(ProtoExtensions::registerAllExtensions)
                )
            } else {
                null
            }

        proto to binaryVersion
    }
}
