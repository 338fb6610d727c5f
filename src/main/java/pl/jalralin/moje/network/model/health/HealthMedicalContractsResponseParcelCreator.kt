/*
 * Rebuilds HealthMedicalContractsResponse from a Parcel in the same order writeToParcel used:
 * string, presence flag, size, then each contract.
 */
package pl.jalralin.moje.network.model.health

import android.os.Parcel
import android.os.Parcelable

class HealthMedicalContractsResponseParcelCreator : Parcelable.Creator<HealthMedicalContractsResponse> {
    override fun createFromParcel(parcel: Parcel): HealthMedicalContractsResponse {
        val matchingRuleCode = parcel.readString()
        // Flag 0 restores null rather than an empty list; a written empty list reads as flag 1,
        // size 0, giving an empty ArrayList.
        val availableMedicalContracts = if (parcel.readInt() == 0) {
            null
        } else {
            val size = parcel.readInt()
            val contracts = ArrayList<MedicalContract>(size)
            for (i in 0 until size) {
                contracts.add(MedicalContract.CREATOR.createFromParcel(parcel))
            }
            contracts
        }
        return HealthMedicalContractsResponse(matchingRuleCode, availableMedicalContracts)
    }

    override fun newArray(size: Int): Array<HealthMedicalContractsResponse?> {
        return arrayOfNulls(size)
    }
}
