/*
 * Bundles three optional strings and an optional SubjectFacility into one Parcelable.
 * writeToParcel writes the strings and then a facility presence flag, and
 * LaboratoryTestsSubjectCreator reads them back in that exact order, leaving the facility's own
 * data to SubjectFacility's writeToParcel and CREATOR.
 */
package pl.jalralin.moje.feature.payments.paywall.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep
import pl.jalralin.moje.core.model.paywall.SubjectFacility

@Keep
data class LaboratoryTestsSubject(
        val description: String? = null,
        val additionalDescription: String? = null,
        val dueDate: String? = null,
        val facility: SubjectFacility? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(description)
        out.writeString(additionalDescription)
        out.writeString(dueDate)

        // A lone 0 marks a missing facility; 1 means SubjectFacility data follows, which the
        // creator reads only after seeing the flag.
        if (facility == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            facility.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LaboratoryTestsSubject> = LaboratoryTestsSubjectCreator()
    }

    class LaboratoryTestsSubjectCreator : Parcelable.Creator<LaboratoryTestsSubject> {
        override fun createFromParcel(parcel: Parcel) =
                LaboratoryTestsSubject(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else SubjectFacility.CREATOR.createFromParcel(parcel))

        override fun newArray(size: Int): Array<LaboratoryTestsSubject?> = arrayOfNulls(size)
    }
}
