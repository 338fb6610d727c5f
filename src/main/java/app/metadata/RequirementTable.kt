/*
 * Wraps a version requirement table's entries behind a private constructor. fromTable hands back
 * the shared empty instance when the table has no requirements and otherwise keeps the table's
 * requirement list.
 */
package app.metadata

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf

/**
 * Holds the requirements read from a requirement table.
 */
internal class RequirementTable private constructor(
    private val requirements: List<Any>
) {
    companion object {
        private val EMPTY: RequirementTable = RequirementTable(emptyList())

        val empty: RequirementTable
            get() = EMPTY

        fun fromTable(table: ProtoBuf.VersionRequirementTable): RequirementTable {
            if (table.requirementCount == 0) return empty

            return RequirementTable(table.requirementList)
        }
    }
}
