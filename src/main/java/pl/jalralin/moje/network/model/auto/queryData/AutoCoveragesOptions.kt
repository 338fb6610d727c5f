/*
 * Describes one coverage option, with its code, name, display order, descriptions, tooltip, image
 * URL and read-only flag, and copies it through an Android Parcel. The writer and ParcelCreator
 * walk the fields in constructor order. Strings are written directly, while the nullable order and
 * readOnly are each guarded by a 0/1 presence int.
 */
package pl.jalralin.moje.network.model.auto.queryData

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class AutoCoveragesOptions(
    val code: String? = null,
    val name: String? = null,
    val order: Int? = null,
    val extendedDescription: String? = null,
    val shortDescription: String? = null,
    val tooltip: String? = null,
    val imageUrl: String? = null,
    val readOnly: Boolean? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(name)

        // For order = 5 the parcel gets 1 then 5, and for null it gets only 0. The reader must
        // therefore check the marker before reading a value.
        if (order == null) {
            dest.writeInt(0)
        }
        else {
            dest.writeInt(1)
            dest.writeInt(order)
        }

        dest.writeString(extendedDescription)
        dest.writeString(shortDescription)
        dest.writeString(tooltip)
        dest.writeString(imageUrl)

        // readOnly is stored as a marker followed by 1 or 0, so true becomes 1,1, false becomes
        // 1,0 and null becomes 0.
        if (readOnly == null) {
            dest.writeInt(0)
        }
        else {
            dest.writeInt(1)
            dest.writeInt(if (readOnly) 1 else 0)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AutoCoveragesOptions> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<AutoCoveragesOptions> {
        override fun createFromParcel(parcel: Parcel): AutoCoveragesOptions {
            return AutoCoveragesOptions(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                }
                else {
                    parcel.readInt()
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                }
                else {
                    parcel.readInt() != 0
                }
            )
        }

        override fun newArray(size: Int): Array<AutoCoveragesOptions?> {
            return arrayOfNulls(size)
        }
    }
}
