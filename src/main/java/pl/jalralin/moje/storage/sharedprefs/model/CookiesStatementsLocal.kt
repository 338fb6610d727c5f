/*
 * CookiesStatementsLocal is a cookie statement snapshot that can be sent through a Parcel: a
 * version, an update time, a list of statements and a list of domains. The statements go as a
 * count followed by each item as a Parcelable. CREATOR rebuilds the list from that count.
 */
package pl.jalralin.moje.storage.sharedprefs.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.cookie.CookieStatementLocal

@Keep
data class CookiesStatementsLocal(
    val version: String,
    val lastUpdate: Long,
    val statements: List<CookieStatementLocal>,
    val domains: List<String>,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(version)
            writeLong(lastUpdate)
            // The size is written first so that createFromParcel knows how many readParcelable
            // calls to make. For example, three statements are read as List(3).
            writeInt(statements.size)
            statements.forEach { writeParcelable(it, flags) }
            // This is read back with createStringArrayList, and the result is asserted non-null.
            writeStringList(domains)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CookiesStatementsLocal> {
            // readParcelable returns nullable items, and the cast turns the resulting list into a
            // non-null list.
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                CookiesStatementsLocal(
                    readString()!!,
                    readLong(),
                    List(readInt()) { readParcelable<CookieStatementLocal>(CookiesStatementsLocal::class.java.classLoader) } as List<CookieStatementLocal>,
                    createStringArrayList()!!
                )
            }

            override fun newArray(size: Int) =
                arrayOfNulls<CookiesStatementsLocal?>(size)
        }
    }
}
