package autoresources

import pl.jalralin.moje.feature.auto.R

/** The upload step's and the vehicle data's texts. */
object UiText {
    val vehicle_data_loader_description = R.string.auto_vehicle_data_loader_description
    val insurance_scope_changed_positive = R.string.auto_insurance_scope_changed_positive
    val insurance_scope_changed_negative = R.string.auto_insurance_scope_changed_negative
    val upload_not_allowed_message = R.string.auto_upload_not_allowed_message
    val vehicleDataTitle = R.string.auto_vehicle_data_title
    val productionYearInfoTitle = R.string.auto_vehicle_production_year_label
    val productionYearInfoText = R.string.auto_vehicle_production_year_info
    val makeInfoTitle = R.string.auto_vehicle_make_label
    val makeInfoText = R.string.auto_vehicle_make_info
    val modelInfoTitle = R.string.auto_vehicle_model_label
    val modelInfoText = R.string.auto_vehicle_model_info
    val fuelTypeInfoTitle = R.string.auto_vehicle_fuel_type_label
    val fuelTypeInfoText = R.string.auto_vehicle_fuel_type_info
    val engineInfoTitle = R.string.auto_vehicle_engine_label
    val engineInfoText = R.string.auto_vehicle_engine_info
}
