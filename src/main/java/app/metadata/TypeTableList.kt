/*
 * Reads a type table into an indexable list, rebuilding every type at or after firstNullable as
 * nullable. With firstNullable 2 and four types, indices 2 and 3 become nullable; without it, the
 * types stay unchanged.
 */
package app.metadata

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf

/**
 * A list of types that reads from a type table.
 */
internal class TypeTableList(typeTable: ProtoBuf.TypeTable) {
    private val types: List<ProtoBuf.Type>

    init {
        val list = typeTable.typeList

        types = if (typeTable.hasFirstNullable()) {
            val firstNullable = typeTable.firstNullable

            list.mapIndexed { index, type ->
                if (index >= firstNullable) type.toBuilder().setNullable(true).build()
                else type
            }
        } else {
            list
        }
    }

    fun getType(index: Int): ProtoBuf.Type = types[index]
}
