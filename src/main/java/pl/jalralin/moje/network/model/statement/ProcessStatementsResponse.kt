/*
 * Holds three optional lists (statements, companies, documents) and moves them through an Android
 * Parcel. writeToParcel and CREATOR.createFromParcel must handle the fields in the same order,
 * statements then companies then documents, because a Parcel carries no field names and each read
 * consumes the ints that the matching write produced. A null list and an empty list stay distinct
 * across the round trip.
 */
package pl.jalralin.moje.network.model.statement

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import pl.jalralin.moje.core.model.statement.ProcessStatement
import pl.jalralin.moje.core.model.statement.ProcessStatementDocument
import pl.jalralin.moje.core.model.statement.StatementCompany

@Keep
data class ProcessStatementsResponse(
        val statements: List<ProcessStatement>? = null,
        val companies: List<StatementCompany>? = null,
        val documents: List<ProcessStatementDocument>? = null
) : Parcelable {

    // Each list is written as a presence flag, then its size and its items
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val statements = this.statements
        if (statements == null) {
            // A null list writes only the 0 flag and no size, so the reader must not read a size
            // after a 0 flag.
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Two statements write 1, then 2, then both items. An empty list writes 1, then 0, and
            // no items.
            dest.writeInt(statements.size)
            for (statement in statements) {
                dest.writeParcelable(statement, flags)
            }
        }
        val companies = this.companies
        if (companies == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(companies.size)
            for (company in companies) {
                dest.writeParcelable(company, flags)
            }
        }
        val documents = this.documents
        if (documents == null) {
            dest.writeInt(0)
            // Documents are the last field, so nothing else follows and the method can end here.
            return
        }
        dest.writeInt(1)
        dest.writeInt(documents.size)
        for (document in documents) {
            dest.writeParcelable(document, flags)
        }
    }

    override fun describeContents(): Int {
        // Zero reports no special contents such as file descriptors.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProcessStatementsResponse> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): ProcessStatementsResponse {
            val statements = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                // Items are typed nullable because readParcelable may return null, and the
                // unchecked cast at the end turns the lists back into non-null element types. A
                // negative size read from a corrupt parcel makes the ArrayList constructor throw
                // IllegalArgumentException.
                val list = ArrayList<ProcessStatement?>(size)
                var index = 0
                while (index != size) {
                    // The class loader of this class finds each item's class from the name that
                    // writeParcelable stored.
                    list.add(parcel.readParcelable(ProcessStatementsResponse::class.java.classLoader))
                    index++
                }
                list
            }
            val companies = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<StatementCompany?>(size)
                var index = 0
                while (index != size) {
                    list.add(parcel.readParcelable(ProcessStatementsResponse::class.java.classLoader))
                    index++
                }
                list
            }
            var documents: ArrayList<ProcessStatementDocument?>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val list = ArrayList<ProcessStatementDocument?>(size)
                var index = 0
                while (index != size) {
                    list.add(parcel.readParcelable(ProcessStatementsResponse::class.java.classLoader))
                    index++
                }
                documents = list
            }
            return ProcessStatementsResponse(
                    statements as List<ProcessStatement>?,
                    companies as List<StatementCompany>?,
                    documents as List<ProcessStatementDocument>?)
        }

        override fun newArray(size: Int): Array<ProcessStatementsResponse?> {
            return arrayOfNulls(size)
        }
    }
}
