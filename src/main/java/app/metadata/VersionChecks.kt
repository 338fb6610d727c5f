/*
 * Accepts binary versions from 1.4 within major 1, and any version whose major is above 1.
 */
package app.metadata

import kotlin.reflect.jvm.internal.impl.metadata.deserialization.BinaryVersion

internal fun isCompatible(version: BinaryVersion): Boolean {
    return (version.major == 1 && version.minor >= 4) || version.major > 1
}

internal fun isCompatibleVersion(version: BinaryVersion): Boolean =
    isCompatible(version)
