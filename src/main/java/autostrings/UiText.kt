/*
 * Holds vehicle data label ids from the app module's R rather than the feature module's. Several
 * resource names, such as auto_vehicle_model_label, are also referenced in autoresources.UiText.
 */
package autostrings

import pl.jalralin.moje.R

/** The vehicle data's labels in the motor flow. */
object UiText {
    val modelLabel = R.string.auto_vehicle_model_label
    val categoryLabel = R.string.auto_vehicle_category_label
    val productionYearLabel = R.string.auto_vehicle_production_year_label
    val fuelTypeLabel = R.string.auto_vehicle_fuel_type_label
    val totalAllowedWeightLabel = R.string.auto_vehicle_total_allowed_weight_label
    val weightLabel = R.string.auto_vehicle_weight_label
    val bodyLabel = R.string.auto_vehicle_body_label
    val engineLabel = R.string.auto_vehicle_engine_label
    val versionLabel = R.string.auto_vehicle_version_label
}
