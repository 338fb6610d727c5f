/*
 * Holds optional descriptive texts and a due date for a medical pack, and passes them through a
 * Parcel as three strings. createFromParcel reads the strings back in the order writeToParcel
 * wrote them, so changing the order on one side alone would swap fields.
 */
package pl.jalralin.moje.feature.payments.paywall.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class MedicalPackSubject(
    val description: String? = null,
    val additionalDescription: String? = null,
    val dueDate: String? = null
) : Parcelable {
    /**
     * Null fields are written as null strings and come back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        parcel.writeString(additionalDescription)
        parcel.writeString(dueDate)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MedicalPackSubject> {
        override fun createFromParcel(parcel: Parcel): MedicalPackSubject = MedicalPackSubject(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )
        override fun newArray(size: Int): Array<MedicalPackSubject?> = arrayOfNulls(size)
    }
}
