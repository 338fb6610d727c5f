/*
 * Holds five nullable strings, such as visit and payment transaction ids, and implements
 * Parcelable by hand so instances can travel in a Parcel; the write and read order must stay
 * matched.
 */
package pl.jalralin.moje.network.model.health

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class HealthPostVisitResponse(
    val id: String?,
    val visitId: String?,
    val paymentTransactionId: String?,
    val interviewFileRegistrationFailed: String?,
    val generatedCengurId: String?
) : Parcelable {
    /**
     * Reads the strings by position in the order writeToParcel wrote them, so reordering either
     * side mixes up the fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            writeString(visitId)
            writeString(paymentTransactionId)
            writeString(interviewFileRegistrationFailed)
            writeString(generatedCengurId)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR because Android's Parcelable looks up a static field with that name.
     */
    companion object CREATOR : Parcelable.Creator<HealthPostVisitResponse> {
        override fun createFromParcel(parcel: Parcel): HealthPostVisitResponse {
            return HealthPostVisitResponse(parcel)
        }

        override fun newArray(size: Int): Array<HealthPostVisitResponse?> {
            return arrayOfNulls(size)
        }
    }
}
