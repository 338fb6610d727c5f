package app.metadata

import proto.TypeProto
import proto.TypeTableProto

/**
 * A list of types that reads from a type table.
 */
internal class TypeTableList(typeTable: TypeTableProto) {
    private val types: List<TypeProto>

    init {
        val list = typeTable.typeList

        // Types at index firstNullable or later are rebuilt as nullable. Without that field, the
        // table's list is used unchanged.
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

    fun getType(index: Int): TypeProto = types[index]
}
