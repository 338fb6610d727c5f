/*
 * Carries a co-owner's first and last name, pesel, postal code, an optional ofpdg flag and a
 * nested AutoOfpdgData through an Android Parcel. writeToParcel lays the fields out in constructor
 * order, and ParcelCreator.createFromParcel reads them back in exactly that order, so the two must
 * change together. The nullable Boolean and the nested object are each preceded by an int marker:
 * 0 for null, 1 for present. Parcel offers no null for these types.
 */
package pl.jalralin.moje.network.model.auto.queryData

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class AutoCoOwnersPersonalData(
    val firstName: String? = null,
    val lastName: String? = null,
    val pesel: String? = null,
    val ofpdg: Boolean? = null,
    val ofpdgData: AutoOfpdgData? = null,
    val postalCode: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(pesel)

        // A null ofpdg writes only the 0 marker. True becomes the ints 1,1 and false becomes 1,0,
        // which the reader turns back into null, true or false.
        if (ofpdg == null) {
            dest.writeInt(0)
        }
        else {
            dest.writeInt(1)
            dest.writeInt(if (ofpdg == true) 1 else 0)
        }

        if (ofpdgData == null) {
            dest.writeInt(0)
        }
        else {
            dest.writeInt(1)
            // The nested object writes its fields straight into the same parcel. Its CREATOR must
            // consume exactly those bytes, or postalCode would be read from the wrong position.
            ofpdgData.writeToParcel(dest, flags)
        }

        dest.writeString(postalCode)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AutoCoOwnersPersonalData> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<AutoCoOwnersPersonalData> {
        override fun createFromParcel(parcel: Parcel): AutoCoOwnersPersonalData {
            return AutoCoOwnersPersonalData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                }
                else {
                    parcel.readInt() != 0
                },
                if (parcel.readInt() != 0) {
                    AutoOfpdgData.CREATOR.createFromParcel(parcel)
                }
                else {
                    null
                },
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AutoCoOwnersPersonalData?> {
            return arrayOfNulls(size)
        }
    }
}
