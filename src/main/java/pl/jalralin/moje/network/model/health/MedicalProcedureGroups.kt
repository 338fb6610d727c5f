/*
 * Groups facility procedures under an optional group name and parcels the list inline rather than
 * as separate objects. The list is written as a presence flag, then a count, then each procedure's
 * own fields. createFromParcel reads that sequence back by calling the procedure creator once per
 * item.
 */
package pl.jalralin.moje.network.model.health

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class MedicalProcedureGroups constructor(
    val medicalProceduresGroup: String? = null,
    val medicalFacilityProcedures: List<MedicalFacilityProcedure>? = emptyList()
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(medicalProceduresGroup)
        // A null list writes only 0, while an empty list writes 1 and then a count of 0, so
        // emptyList() is read back as empty, not null.
        if (medicalFacilityProcedures == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(medicalFacilityProcedures.size)
            for (procedure in medicalFacilityProcedures) {
                procedure.writeToParcel(dest, flags)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MedicalProcedureGroups> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            val group = readString()
            val procedures = if (readInt() == 0) {
                null
            } else {
                val count = readInt()
                val list = ArrayList<MedicalFacilityProcedure>(count)
                repeat(count) {
                    // This reuses the procedure creator on the same parcel, so each item takes
                    // exactly the values its own writeToParcel produced, in order.
                    list.add(MedicalFacilityProcedure.createFromParcel(this))
                }
                list
            }
            MedicalProcedureGroups(group, procedures)
        }

        override fun newArray(size: Int): Array<MedicalProcedureGroups?> = arrayOfNulls(size)
    }
}
