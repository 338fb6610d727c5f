/*
 * Response pairing a matching rule code with available medical contracts, flattened into a Parcel
 * by hand and rebuilt by HealthMedicalContractsResponseParcelCreator, so the write order here and
 * the read order there must stay identical.
 */
package pl.jalralin.moje.network.model.health

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class HealthMedicalContractsResponse(
    val matchingRuleCode: String? = null,
    val availableMedicalContracts: List<MedicalContract>? = emptyList()
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HealthMedicalContractsResponse> = HealthMedicalContractsResponseParcelCreator()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(matchingRuleCode)
        // Copied to a local so the smart cast to non-null holds inside the else branch.
        val availableMedicalContracts = this.availableMedicalContracts
        // Presence flag, then size and each contract
        if (availableMedicalContracts == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(availableMedicalContracts.size)
            for (contract in availableMedicalContracts) {
                // Each contract writes its fields inline, and the creator reads them back through
                // MedicalContract.CREATOR.
                contract.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
