/*
 * Bundles the versions, file path and class id that describe one incompatible-version error.
 */
package app.versioning

import kotlin.reflect.jvm.internal.impl.name.ClassId

data class IncompatibleVersionErrorData(
    val actualVersion: Any?,
    val compilerVersion: Any?,
    val languageVersion: Any?,
    val expectedVersion: Any?,
    val filePath: String,
    val classId: ClassId,
)
