/*
 * Describes one bookable visit and lets Android pass it between components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel must stay in step: fields are written and read in the
 * same order, and the nullable price and englishLanguage are each preceded by an int marker, 0 for
 * null and 1 for present.
 */
package pl.jalralin.moje.network.model.health

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class VisitDaySlotItem(
    val visitId: String?,
    val doctor: String?,
    val price: Double?,
    val englishLanguage: Boolean?,
    val visitDate: String?,
    val visitTime: String?
) : Parcelable {
    // Doctor's name, followed by a UK flag when the visit is held in English
    val doctorFormattedName: String
        get() {
            return StringBuilder().apply {
                append(doctor ?: "")
                // A null englishLanguage counts as false here, so no flag is added.
                if (englishLanguage == true) {
                    append(" \uD83C\uDDEC\uD83C\uDDE7")
                }
            }.toString()
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(visitId)
        parcel.writeString(doctor)
        // A null price writes only the marker, while a present one writes the marker and then the
        // double, so a reader must check the marker before reading further.
        if (price == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(price)
        }
        if (englishLanguage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (englishLanguage) 1 else 0)
        }
        parcel.writeString(visitDate)
        parcel.writeString(visitTime)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VisitDaySlotItem> {
            override fun createFromParcel(parcel: Parcel): VisitDaySlotItem {
                return VisitDaySlotItem(
                    visitId = parcel.readString(),
                    doctor = parcel.readString(),
                    price = if (parcel.readInt() == 0) null else parcel.readDouble(),
                    englishLanguage = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    visitDate = parcel.readString(),
                    visitTime = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<VisitDaySlotItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
