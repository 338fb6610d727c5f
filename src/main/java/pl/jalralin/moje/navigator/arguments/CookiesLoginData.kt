/*
 * Carries cookie consent content, version, domains and statements between screens as a Parcelable.
 * writeToParcel writes the fields in a fixed order and CREATOR reads them back in that same order.
 */
package pl.jalralin.moje.navigator.arguments

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import pl.jalralin.moje.core.model.cookies.CookieStatementApi

@Keep
data class CookiesLoginData(
    val content: String,
    val version: String,
    val domains: List<String>,
    val statements: List<CookieStatementApi>
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Field order here must match the reads in createFromParcel exactly, or later fields are read
     * from the wrong bytes.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(content)
        writeString(version)
        writeStringList(domains)
        // The count goes first so createStatements knows how many parcelables follow; for example,
        // two statements write 2 and then two entries.
        writeInt(statements.size)
        statements.forEach { writeParcelable(it, flags) }
    }

    companion object CREATOR : Parcelable.Creator<CookiesLoginData> {
        override fun createFromParcel(parcel: Parcel): CookiesLoginData = with(parcel) {
            CookiesLoginData(
                content = readString()!!,
                version = readString()!!,
                domains = createStringArrayList()!!,
                statements = createStatements()
            )
        }

        override fun newArray(size: Int): Array<CookiesLoginData?> = arrayOfNulls(size)

        @Suppress("UNCHECKED_CAST")
        private fun Parcel.createStatements(): List<CookieStatementApi> {
            val size = readInt()
            // The list is built as nullable because readParcelable can return null, and it is then
            // cast to a non-null list without checking its elements.
            return ArrayList<CookieStatementApi?>(size).apply {
                repeat(size) {
                    add(readParcelable(CookiesLoginData::class.java.classLoader))
                }
            } as List<CookieStatementApi>
        }
    }
}
