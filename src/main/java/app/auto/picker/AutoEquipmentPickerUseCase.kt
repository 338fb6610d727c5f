/*
 * Builds an equipment request for the vehicle picker from the saved auto state and returns the
 * repository result as a use case state. The registration date comes from the saved production
 * year and the valuation date from today.
 */
package app.auto.picker

import app.auto.owners.AutoSavedState
import app.support.toUseCaseState
import pl.jalralin.moje.network.model.auto.norvoNor.VehiclePickerEquipmentRequest
import pl.jalralin.moje.network.repository.AutoApiRepository
import util.date.DateUtils

class AutoEquipmentPickerUseCase(private val autoApiRepository: AutoApiRepository) {

    companion object

    fun fetchEquipment(page: Int?, autoSavedState: AutoSavedState) = run {
        val request = VehiclePickerEquipmentRequest(
                ecCode = page,
                "STANDARD",
                dateFirstRegistration = autoSavedState.vehiclePickerData.productionYear?.let {
                    // A production year of 2015 becomes day 1 of month 1 of 2015 before ISO
                    // formatting; a null year leaves dateFirstRegistration null.
                    DateUtils.dateOf(year = it, month1Based = 1, day = 1)
                }?.let { DateUtils.formatIso(it) },
                valuationDate = DateUtils.formatIso(DateUtils.today()),
                vehicleMileage = autoSavedState.vehicleAdditionalData.mileage
        )
        autoApiRepository.getPickVehicleEquipment(request).toUseCaseState()
    }
}
