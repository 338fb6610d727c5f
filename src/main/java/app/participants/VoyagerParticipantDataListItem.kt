/*
 * Wraps one participant's data and an optional PESEL error message as a list item that can be
 * written to a Parcel.
 */
package app.participants

import android.os.Parcel
import android.os.Parcelable
import list.ListItem
import pl.jalralin.moje.feature.voyager.participantsdata.view.ParticipantDataView

data class VoyagerParticipantDataListItem(
    val participantData: ParticipantDataView.ParticipantData,
    var peselErrorMessage: String? = null
) : ListItem, Parcelable {

    /**
     * Any two such items count as the same item, so a list diff treats a change as a content
     * update.
     */
    override fun areItemsTheSame(newItem: ListItem) = newItem is VoyagerParticipantDataListItem

    /**
     * A new error message alone makes the contents differ, so the row is redrawn.
     */
    override fun areContentsTheSame(newItem: ListItem) =
        newItem is VoyagerParticipantDataListItem
                && participantData == newItem.participantData
                && peselErrorMessage == newItem.peselErrorMessage

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Participant data is written first and the message second; createFromParcel reads in this
        // same order.
        participantData.writeToParcel(parcel, flags)
        parcel.writeString(peselErrorMessage)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<VoyagerParticipantDataListItem> {

            override fun createFromParcel(parcel: Parcel) = VoyagerParticipantDataListItem(
                participantData = ParticipantDataView.ParticipantData.CREATOR.createFromParcel(parcel),
                peselErrorMessage = parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<VoyagerParticipantDataListItem>(size)
        }
    }
}
