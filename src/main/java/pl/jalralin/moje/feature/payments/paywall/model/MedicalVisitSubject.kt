/*
 * Carries a medical visit's descriptions, date and optional facility across a Parcel.
 * writeToParcel writes three strings and an int flag, then the facility's own fields only when a
 * facility exists. createFromParcel reads them back in that exact order.
 */
package pl.jalralin.moje.feature.payments.paywall.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep
import pl.jalralin.moje.core.model.paywall.SubjectFacility

@Keep
data class MedicalVisitSubject(
    val description: String? = null,
    val additionalDescription: String? = null,
    val visitDate: String? = null,
    val facility: SubjectFacility? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        parcel.writeString(additionalDescription)
        parcel.writeString(visitDate)
        // Presence marker for the nullable facility
        parcel.writeInt(facility?.let { 1 } ?: 0)
        facility?.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MedicalVisitSubject> {
        override fun createFromParcel(parcel: Parcel): MedicalVisitSubject = MedicalVisitSubject(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().takeIf { it != 0 }?.let { SubjectFacility.CREATOR.createFromParcel(parcel) }
        )
        override fun newArray(size: Int): Array<MedicalVisitSubject?> = arrayOfNulls(size)
    }
}
