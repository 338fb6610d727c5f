/*
 * Carries a definition response across an Android Parcel by writing each field in declaration
 * order and rebuilding it in the CREATOR companion, which reads that same order back. Each
 * nullable nested definition is preceded by a 0/1 presence flag. The two required ones are written
 * directly by their own writeToParcel and read by their own createFromParcel. A change to field
 * order or to any flag must be made in both methods, or later reads land on the wrong values.
 */
package pl.jalralin.moje.network.model.voyager

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class VoyagerDefinitionResponse(
    val processId: String? = null,
    val directionDefinition: VoyagerDirectionDefinition? = null,
    val purposeDefinition: VoyagerPurposeDefinition? = null,
    val travelersDefinition: VoyagerTravelerDefinition,
    val travelDateDefinition: VoyagerTravelDateDefinition,
    val pzuCardDefinition: VoyagerPzuCardDefinition? = null
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(processId)
        // A lone 0 marks null, while 1 is followed by the nested object's own fields, so the
        // reader knows whether to call createFromParcel.
        if (directionDefinition == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            directionDefinition.writeToParcel(dest, flags)
        }
        if (purposeDefinition == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            purposeDefinition.writeToParcel(dest, flags)
        }
        travelersDefinition.writeToParcel(dest, flags)
        travelDateDefinition.writeToParcel(dest, flags)
        if (pzuCardDefinition == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            pzuCardDefinition.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VoyagerDefinitionResponse> {
        /**
         * Reads in write order: the string, then the flag and optional direction, the flag and
         * optional purpose, travelers, travel date, and finally the flag and optional card
         * definition.
         */
        override fun createFromParcel(parcel: Parcel): VoyagerDefinitionResponse {
            return VoyagerDefinitionResponse(
                parcel.readString(),
                if (parcel.readInt() == 0) null else VoyagerDirectionDefinition.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else VoyagerPurposeDefinition.createFromParcel(parcel),
                VoyagerTravelerDefinition.createFromParcel(parcel),
                VoyagerTravelDateDefinition.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else VoyagerPzuCardDefinition.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<VoyagerDefinitionResponse?> {
            return arrayOfNulls(size)
        }
    }
}
