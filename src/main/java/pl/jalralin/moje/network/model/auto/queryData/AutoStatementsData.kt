/*
 * Bundles an optional attendant and three optional lists, and parcels them in declaration order,
 * each behind a 0/1 presence marker, with each list also prefixed by its size. Companies and
 * documents are written through their own writeToParcel and read back with their CREATOR.
 * Statements go through writeParcelable and readParcelable, which also record each element's class
 * name and allow null elements. StatementsDataCreator must read in the same order that
 * writeToParcel writes.
 */
package pl.jalralin.moje.network.model.auto.queryData

import kotlinx.parcelize.parcelableCreator

import android.os.Parcelable
import androidx.annotation.Keep
import pl.jalralin.moje.core.model.statement.ProcessStatement

@Keep
class AutoStatementsData(
    val attendant: AutoAttendant? = null,
    val companies: List<AutoCompanies>? = null,
    val statements: List<ProcessStatement?>? = null,
    val documents: List<AutoStatementsDocument>? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        attendant.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        // Company and document elements are non-null, so only the count precedes their payloads,
        // with no per-item marker.
        companies.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it.size)
                it.forEach { company ->
                    company.writeToParcel(dest, flags)
                }
            }
        }
        statements.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it.size)
                // writeParcelable handles a null element itself, which is why statements, unlike
                // the other lists, may hold nulls.
                it.forEach { statement ->
                    dest.writeParcelable(statement, flags)
                }
            }
        }
        documents.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it.size)
                it.forEach { document ->
                    document.writeToParcel(dest, flags)
                }
            }
        }
    }

    class StatementsDataCreator : Parcelable.Creator<AutoStatementsData> {
        /**
         * The arguments are evaluated in the order written, so the four marker reads line up with
         * the four writes above. For example, with only documents set the stream is 0, 0, 0, 1,
         * the size, then each document's two strings.
         */
        override fun createFromParcel(parcel: android.os.Parcel): AutoStatementsData = AutoStatementsData(
            attendant = if (parcel.readInt() == 0) null else parcelableCreator<AutoAttendant>().createFromParcel(
                parcel
            ),
            companies = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                val list = ArrayList<AutoCompanies>(size)
                repeat(size) {
                    list.add(AutoCompanies.CREATOR.createFromParcel(parcel))
                }
                list
            },
            statements = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                val list = ArrayList<ProcessStatement?>(size)
                repeat(size) {
                    // This class's class loader is passed so readParcelable can resolve the class
                    // named in the stream for each element.
                    list.add(parcel.readParcelable(AutoStatementsData::class.java.classLoader))
                }
                list
            },
            documents = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                val list = ArrayList<AutoStatementsDocument>(size)
                repeat(size) {
                    list.add(AutoStatementsDocument.CREATOR.createFromParcel(parcel))
                }
                list
            }
        )

        override fun newArray(size: Int): Array<AutoStatementsData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = StatementsDataCreator()
    }
}
