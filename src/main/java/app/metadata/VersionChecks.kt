package app.metadata

/**
 * Accepts 1.4 and later, e.g. 1.3 fails and 2.0 passes.
 */
internal fun isCompatible(version: BaseVersion): Boolean {
    return (version.major == 1 && version.minor >= 4) || version.major > 1
}

internal fun isCompatibleVersion(version: BaseVersion): Boolean =
    isCompatible(version)
