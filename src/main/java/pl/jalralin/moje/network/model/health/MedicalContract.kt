/*
 * Holds one medical contract with many optional fields and passes it between Android components as
 * a Parcelable. The private Parcel constructor reads back, in the same order, what writeToParcel
 * wrote, and CREATOR sends the framework to that constructor. A nullable non-string field is
 * written as a presence int of 0 or 1 followed by its value. Strings are written directly.
 */
package pl.jalralin.moje.network.model.health

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * Defaults such as bestChoice = true apply only when Kotlin callers leave out the argument. The
 * Parcel constructor passes null explicitly, so a null that was written is read back as null, not
 * as the default.
 */
@Keep
data class MedicalContract(
    val pakProcedureCode: String? = null,
    val status: MedicalContractStatus? = null,
    val product: MedicalContractProduct? = null,
    val procedureName: String? = null,
    val serviceName: String? = null,
    val procedureCode: String? = null,
    val requirementOfReferral: Boolean? = false,
    val limit: Int? = null,
    val limitToUse: Int? = null,
    val discount: Int? = null,
    val bestChoice: Boolean? = true,
    val matchingRuleCode: String? = null,
    val productType: MedicalContractProductType? = null,
    val birthDate: String? = null,
    val pesel: String? = null,
    val medicalScopeCode: String? = null,
    val declarationId: String? = null,
    val medicalContractId: String? = null,
    val medicalPackageName: String? = null,
    val technicalMedicalProcedure: Boolean? = false,
    val matchedMedicalContract: String? = null
) : Parcelable {

    // Contracts from a medical package get a 100% discount
    fun calculateDiscount() =
        if (isFromPackage) 100 else discount ?: 0

    /**
     * This is false when productType is null. For calculateDiscount, a NON_MEDICAL_PACKAGE_PRODUCT
     * contract with discount null yields 0, and one with discount 15 yields 15.
     */
    val isFromPackage: Boolean
        get() = productType == MedicalContractProductType.MEDICAL_PACKAGE_PRODUCT

    /**
     * Each read must mirror writeToParcel step by step, because adding, removing or reordering a
     * field on only one side shifts every later read. valueOf throws if a written enum name no
     * longer exists, for example after a constant is renamed.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else MedicalContractStatus.valueOf(parcel.readString()!!),
        if (parcel.readInt() == 0) null else MedicalContractProduct.valueOf(parcel.readString()!!),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt() == 0) null else MedicalContractProductType.valueOf(parcel.readString()!!),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        parcel.readString()
    )

    /**
     * The leading int marks presence. For example, limit = 5 writes 1 and then 5, while limit =
     * null writes a single 0 and nothing more.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pakProcedureCode)
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The enum is stored by name rather than ordinal, so reordering its constants keeps
            // existing parcels readable.
            parcel.writeString(status.name)
        }
        if (product == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(product.name)
        }
        parcel.writeString(procedureName)
        parcel.writeString(serviceName)
        parcel.writeString(procedureCode)
        if (requirementOfReferral == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A Boolean becomes 1 for true and 0 for false, so true is written as 1 followed by 1.
            parcel.writeInt(requirementOfReferral.let { if (it) 1 else 0 })
        }
        if (limit == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(limit)
        }
        if (limitToUse == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(limitToUse)
        }
        if (discount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(discount)
        }
        if (bestChoice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(bestChoice.let { if (it) 1 else 0 })
        }
        parcel.writeString(matchingRuleCode)
        if (productType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(productType.name)
        }
        parcel.writeString(birthDate)
        parcel.writeString(pesel)
        parcel.writeString(medicalScopeCode)
        parcel.writeString(declarationId)
        parcel.writeString(medicalContractId)
        parcel.writeString(medicalPackageName)
        if (technicalMedicalProcedure == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(technicalMedicalProcedure.let { if (it) 1 else 0 })
        }
        parcel.writeString(matchedMedicalContract)
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents() = 0

    /**
     * The companion is named CREATOR so that the generated static field has the name Parcelable
     * requires for rebuilding instances.
     */
    companion object CREATOR : Parcelable.Creator<MedicalContract> {
        override fun createFromParcel(parcel: Parcel) = MedicalContract(parcel)

        /**
         * Returns an array of the given size in which every slot is null.
         */
        override fun newArray(size: Int): Array<MedicalContract?> = arrayOfNulls(size)
    }
}
