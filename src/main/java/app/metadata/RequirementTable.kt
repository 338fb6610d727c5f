package app.metadata

import proto.RequirementTableProto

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

        fun fromTable(table: RequirementTableProto): RequirementTable {
            // An empty table returns the shared EMPTY instance instead of building a new one.
            if (table.requirementCount == 0) return empty

            return RequirementTable(table.requirementList)
        }
    }
}
