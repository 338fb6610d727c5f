/*
 * Holds basic customer data as a Parcelable. The writer and reader must keep the same field order:
 * four strings, then the ofpdg flag pair, then regon.
 */
package pl.jalralin.moje.network.model.auto.queryData

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class AutoPutQueryDataBasicCustomerData(
    val type: String? = null,
    val birthdate: String? = null,
    val phoneNumber: String? = null,
    val postalCode: String? = null,
    val ofpdg: Boolean? = null,
    val regon: String? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<AutoPutQueryDataBasicCustomerData> {
        override fun createFromParcel(parcel: Parcel): AutoPutQueryDataBasicCustomerData =
            AutoPutQueryDataBasicCustomerData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                when (parcel.readInt()) {
                    // Flag 0 means null, and no second int follows; otherwise the next int becomes
                    // true when it is non-zero.
                    0 -> null
                    else -> parcel.readInt() != 0
                },
                parcel.readString()
            )

        override fun newArray(size: Int): Array<AutoPutQueryDataBasicCustomerData?> =
            arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(type)
        writeString(birthdate)
        writeString(phoneNumber)
        writeString(postalCode)
        writeInt(
            when (ofpdg) {
                null -> 0
                else -> {
                    // This runs while the outer writeInt's argument is being evaluated, so the
                    // flag 1 is written before the value. For example, false writes 1 and then 0.
                    writeInt(1)
                    if (ofpdg) 1 else 0
                }
            }
        )
        writeString(regon)
    }
}
