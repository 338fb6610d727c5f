/*
 * Returns the version when it is a SemanticVersion, and SemanticVersion.UNKNOWN otherwise.
 */
package app.util2

import app.versioning.Versioned
import app.versioning.semver.SemanticVersion

fun Versioned.toEntryOrDefault(): SemanticVersion = version as? SemanticVersion ?: SemanticVersion.UNKNOWN
