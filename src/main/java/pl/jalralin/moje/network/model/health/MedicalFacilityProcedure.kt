/*
 * Models one procedure offered by a medical facility: its prices before and after discount,
 * formatted price strings, discount percent, token and visibility flags. It can tell whether it
 * refers to a given medical service by comparing codes. It is Parcelable, and writeToParcel and
 * createFromParcel must agree field by field on order and on the flag-then-value encoding used for
 * nullable numbers and booleans.
 */
package pl.jalralin.moje.network.model.health

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class MedicalFacilityProcedure(
    val medicalProcedureCode: String? = null,
    val medicalProcedureName: String? = null,
    val paidVisitPrice: Double? = null,
    val paidVisitPriceFormatted: String? = null,
    val priceBeforeDiscount: Double? = null,
    val priceBeforeDiscountFormatted: String? = null,
    val technicalMedicalProcedure: Boolean? = null,
    val discountPercent: Int? = null,
    val medicalFacilityProcedureToken: String? = null,
    val inAppVisible: Boolean? = null
) : Parcelable {

    /**
     * Returns true only when both codes are non-null and equal, so two null codes do not match.
     */
    fun isMatchingMedicalService(medicalService: MedicalService): Boolean {
        if (medicalProcedureCode != null && medicalService.serviceCode != null) {
            return medicalProcedureCode == medicalService.serviceCode
        }
        return false
    }

    // Nullable values are preceded by a presence flag (0 = null, 1 = value follows)
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(medicalProcedureCode)
        dest.writeString(medicalProcedureName)
        if (paidVisitPrice == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(paidVisitPrice)
        }
        dest.writeString(paidVisitPriceFormatted)
        if (priceBeforeDiscount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(priceBeforeDiscount)
        }
        dest.writeString(priceBeforeDiscountFormatted)
        if (technicalMedicalProcedure == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // A boolean is stored as an int after its presence flag; for example, true is written
            // as 1 then 1, and false as 1 then 0.
            dest.writeInt(if (technicalMedicalProcedure) 1 else 0)
        }
        if (discountPercent == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(discountPercent)
        }
        dest.writeString(medicalFacilityProcedureToken)
        if (inAppVisible == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (inAppVisible) 1 else 0)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MedicalFacilityProcedure> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // Each nullable read takes the flag first and reads the value only when the flag is
            // non-zero, so these arguments must mirror writeToParcel exactly or every later field
            // reads misaligned data.
            MedicalFacilityProcedure(
                readString(),
                readString(),
                if (readInt() == 0) null else readDouble(),
                readString(),
                if (readInt() == 0) null else readDouble(),
                readString(),
                if (readInt() == 0) null else readInt() != 0,
                if (readInt() == 0) null else readInt(),
                readString(),
                if (readInt() == 0) null else readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<MedicalFacilityProcedure?> = arrayOfNulls(size)
    }
}
