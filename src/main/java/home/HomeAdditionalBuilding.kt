/*
 * An immutable record of one additional building: identifiers, name, numeric attributes and four
 * yes/no properties. It is parcelled field by field. writeToParcel emits the fields in declaration
 * order, with each Boolean as a 0/1 int, and createFromParcel reads them back in that same order.
 * AdditionalBuildingsData relies on this to embed buildings one after another in its own parcel.
 */
package home

import android.os.Parcel
import android.os.Parcelable

data class HomeAdditionalBuilding(
    val id: Long,
    val premisesId: Long,
    val name: String,
    val area: Int,
    val constructionYear: Int,
    val propertyValue: Int,
    val isCompany: Boolean,
    val isFlammable: Boolean,
    val isInConstruction: Boolean,
    val isSecure: Boolean,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeLong(premisesId)
        dest.writeString(name)
        dest.writeInt(area)
        dest.writeInt(constructionYear)
        dest.writeInt(propertyValue)
        // Booleans are stored as ints, 1 for true and 0 for false. The reader treats any non-zero
        // value as true.
        dest.writeInt(if (isCompany) 1 else 0)
        dest.writeInt(if (isFlammable) 1 else 0)
        dest.writeInt(if (isInConstruction) 1 else 0)
        dest.writeInt(if (isSecure) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<HomeAdditionalBuilding> {
        override fun createFromParcel(parcel: Parcel): HomeAdditionalBuilding {
            val id = parcel.readLong()
            val premisesId = parcel.readLong()
            // name is non-null when written, so readString returns the written text here, and !!
            // restores the non-null type.
            val name = parcel.readString()!!
            val area = parcel.readInt()
            val constructionYear = parcel.readInt()
            val propertyValue = parcel.readInt()
            val isCompany = parcel.readInt() != 0
            val isFlammable = parcel.readInt() != 0
            val isInConstruction = parcel.readInt() != 0
            val isSecure = parcel.readInt() != 0
            // The reads above must keep the same order as writeToParcel. Swapping two same-typed
            // reads, such as area and constructionYear, would silently mix up their values.
            return HomeAdditionalBuilding(
                id = id,
                premisesId = premisesId,
                name = name,
                area = area,
                constructionYear = constructionYear,
                propertyValue = propertyValue,
                isCompany = isCompany,
                isFlammable = isFlammable,
                isInConstruction = isInConstruction,
                isSecure = isSecure,
            )
        }

        /**
         * Returns an array of nulls of the requested size, as Parcelable.Creator requires for
         * array deserialisation.
         */
        override fun newArray(size: Int): Array<HomeAdditionalBuilding?> {
            return arrayOfNulls(size)
        }
    }
}
