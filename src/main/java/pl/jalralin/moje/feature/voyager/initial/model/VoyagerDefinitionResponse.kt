/*
 * Parcels a definition response. Its two required members, travelersDefinition and
 * travelDateDefinition, are written directly, while each optional definition carries a 0/1
 * presence flag. writeToParcel and DefinitionResponseCreator must walk the fields in the same
 * order: processId, direction, purpose, travelers, travel date, then pzuCardDefinition.
 */
package pl.jalralin.moje.feature.voyager.initial.model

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
    val pzuCardDefinition: VoyagerPzuCardDefinition? = null,
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nullable values are preceded by a 0/1 presence flag
        dest.apply {
            writeString(processId)
            if (directionDefinition == null) {
                writeInt(0)
            } else {
                writeInt(1)
                directionDefinition.writeToParcel(this, flags)
            }
            if (purposeDefinition == null) {
                writeInt(0)
            } else {
                writeInt(1)
                purposeDefinition.writeToParcel(this, flags)
            }
            // These two values are non-null by type, so no flag precedes them. Inside apply, dest
            // is the same Parcel as this.
            travelersDefinition.writeToParcel(dest, flags)
            travelDateDefinition.writeToParcel(dest, flags)
            if (pzuCardDefinition == null) {
                writeInt(0)
            } else {
                writeInt(1)
                pzuCardDefinition.writeToParcel(this, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VoyagerDefinitionResponse> = DefinitionResponseCreator()
    }

    class DefinitionResponseCreator : Parcelable.Creator<VoyagerDefinitionResponse> {
        /**
         * Reads mirror the writes. A 0 flag yields null without reading further, so a mismatched
         * order would pass the wrong bytes to a nested creator.
         */
        override fun createFromParcel(parcel: Parcel) = VoyagerDefinitionResponse(
            parcel.readString(),
            if (parcel.readInt() == 0) null else VoyagerDirectionDefinition.CREATOR.createFromParcel(
                parcel
            ),
            if (parcel.readInt() == 0) null else VoyagerPurposeDefinition.CREATOR.createFromParcel(
                parcel
            ),
            VoyagerTravelerDefinition.CREATOR.createFromParcel(parcel),
            VoyagerTravelDateDefinition.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else VoyagerPzuCardDefinition.CREATOR.createFromParcel(
                parcel
            )
        )

        /**
         * Returns a typed array of nulls for the framework to fill when it unparcels arrays.
         */
        override fun newArray(size: Int): Array<VoyagerDefinitionResponse?> = arrayOfNulls(size)
    }
}
