/*
 * Loads the options for one vehicle attribute picker. It copies the attributes already chosen in
 * AutoSavedState into search parameters, leaving out the attribute being picked. It then calls the
 * repository method matched to the picker type. It emits Success only when the response holds
 * values, otherwise Error.
 */
package app.auto.picker

import app.auto.owners.AutoSavedState
import app.util3.asException
import app.util3.catchAndLogWith
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import pl.jalralin.moje.core.state.usecase.SimpleUseCaseState
import pl.jalralin.moje.network.model.auto.norvoNor.VehiclePickerRequest
import pl.jalralin.moje.network.model.auto.norvoNor.VehiclePickerResponse
import pl.jalralin.moje.network.model.auto.norvoNor.VehiclePickerSearchParameters
import pl.jalralin.moje.network.model.auto.norvoNor.SearchAutoAllowedWeight
import pl.jalralin.moje.network.model.auto.norvoNor.SearchAutoBody
import pl.jalralin.moje.network.model.auto.norvoNor.SearchAutoBodyProperties
import pl.jalralin.moje.network.model.auto.norvoNor.SearchAutoEngine
import pl.jalralin.moje.network.model.auto.norvoNor.SearchAutoEngineProperties
import pl.jalralin.moje.network.model.auto.norvoNor.SearchAutoFuelType
import pl.jalralin.moje.network.model.auto.norvoNor.SearchAutoMake
import pl.jalralin.moje.network.model.auto.norvoNor.SearchAutoModel
import pl.jalralin.moje.network.model.auto.norvoNor.SearchAutoProductionYear
import pl.jalralin.moje.network.model.auto.norvoNor.SearchAutoWeight
import pl.jalralin.moje.network.repository.AutoApiRepository
import vehicleattribute.VehicleAttribute as PickerType
import vehicleattribute.VehicleAttribute.*

class VehiclePickerUseCase(private val autoApiRepository: AutoApiRepository) {

	fun fetchPickerOptions(pickerType: PickerType, autoSavedState: AutoSavedState): Flow<SimpleUseCaseState<VehiclePickerResponse>> {
		val vehiclePickerData = autoSavedState.vehiclePickerData

		// Each parameter is set to null for the attribute being picked, and also when nothing is
		// saved for it. For example, picking MODEL with a saved make sends make but never model,
		// even if a model was chosen earlier.
		val searchParameters = VehiclePickerSearchParameters(
				category = vehiclePickerData.category,
				body = if (pickerType != BODY) vehiclePickerData.body?.let {
						SearchAutoBody(
								SearchAutoBodyProperties(
										bodyType = it.type,
										doorsCount = it.doorsCount?.toString(),
										seatsCount = it.seatsCount?.toString()
								)
						)
				} else null,
				engine = if (pickerType != ENGINE) vehiclePickerData.engine?.let {
						SearchAutoEngine(
								SearchAutoEngineProperties(
										engineCapacity = it.capacity?.toString(),
										horsePower = it.horsePower?.toString(),
										powerKw = it.powerKw?.toString()
								)
						)
				} else null,
				fuelType = if (pickerType != FUEL_TYPE) vehiclePickerData.fuelType?.code?.name?.let {
						SearchAutoFuelType(value = it.uppercase())
				} else null,
				make = if (pickerType != MAKE) vehiclePickerData.make?.let {
						SearchAutoMake(popular = it.popular, value = it.make)
				} else null,
				model = if (pickerType != MODEL) vehiclePickerData.model?.let {
						SearchAutoModel(value = it)
				} else null,
				productionYear = if (pickerType != PRODUCTION_YEAR) vehiclePickerData.productionYear?.let {
						SearchAutoProductionYear(value = it.toString())
				} else null,
				weight = if (pickerType != VEHICLE_WEIGHT) vehiclePickerData.weight?.let {
						SearchAutoWeight(value = it.toString())
				} else null,
				totalAllowedWeight = if (pickerType != TOTAL_ALLOWED_WEIGHT) vehiclePickerData.totalAllowedWeight?.let {
						SearchAutoAllowedWeight(value = it.toString())
				} else null
		)

		val request = VehiclePickerRequest(pickerType, searchParameters)

		// This `when` is exhaustive over the picker types, so a new picker type will not compile without
		// an endpoint here.
		return when (pickerType) {
			 PRODUCTION_YEAR -> autoApiRepository.pickVehicleDetail(request)
			 MAKE -> autoApiRepository.pickVehicleVariant(request)
			 MODEL -> autoApiRepository.pickVehicleQuote(request)
			 TOTAL_ALLOWED_WEIGHT -> autoApiRepository.pickVehicle(request)
			 VEHICLE_WEIGHT -> autoApiRepository.pickVehicleOption(request)
			 // VERSION has no matching search parameter above, so its request carries every saved
			 // attribute.
			 VERSION -> autoApiRepository.pickVehicleTrim(request)
			 BODY -> autoApiRepository.pickVehicleModel(request)
			 ENGINE -> autoApiRepository.pickVehicleEstimate(request)
			 FUEL_TYPE -> autoApiRepository.pickVehicleSummary(request)
		}
				.flatMapMerge {
					// A response whose values are null or empty is turned into an Error, so an
					// empty option list is reported as a failure rather than as an empty Success.
					if (!it.values.isNullOrEmpty()) flowOf(SimpleUseCaseState.Success(it))
					else flowOf(SimpleUseCaseState.Error(IllegalStateException("VehiclePicker values empty")))
				}
				.catchAndLogWith { emit(SimpleUseCaseState.Error(it.asException())) }
	}
}
