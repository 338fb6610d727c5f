package visit

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import pl.jalralin.moje.network.model.health.MedicalContract
import pl.jalralin.moje.network.model.health.MedicalContractStatus
import pl.jalralin.moje.network.model.health.MedicalService

/**
 * A service chosen for the visit, with the patient's medical contract for it when the patient is
 * insured (a contract from a medical package covers the whole price).
 */
@Parcelize
data class SelectedService(
    val service: MedicalService,
    val contract: MedicalContract? = null,
) : Parcelable {

    /** The discount in percent that the contract gives (100 for a package). */
    val discount: Int get() = contract?.calculateDiscount() ?: 0

    val medicalContract: MedicalContract? get() = contract

    val isContractBased: Boolean get() = contract != null

    /** The contract's reservation limit is used up: a visit for it is already booked. */
    val isDoubled: Boolean get() = contract?.status == MedicalContractStatus.RESERVATION_LIMIT

    /** A contract outside the insurance gives no right to book the visit. */
    val hasPermission: Boolean get() = contract?.status != MedicalContractStatus.NON_OMS

    val isLimitExceeded: Boolean get() = contract?.status == MedicalContractStatus.OVERLIMIT

    /** An inactive contract: the service costs its full price. */
    val initialPrice: Boolean get() = contract?.status == MedicalContractStatus.NOT_ACTIVE

    /** The contract covers the whole price. */
    val isPriceIncluded: Boolean get() = discount >= 100

    val isFromPackage: Boolean get() = contract?.isFromPackage == true
}
