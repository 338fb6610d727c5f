package ui

import pl.jalralin.moje.R

/** The vehicle categories' icons and the vehicle data's info images, by the names the auto flow reads. */
object VehicleIcons {
    val car = R.drawable.ic_vehicle_car
    val truck = R.drawable.ic_vehicle_truck
    val motorcycle = R.drawable.ic_vehicle_motorcycle
    val productionYearInfoImage = R.drawable.auto_vehicle_info_production_year
    val makeInfoImage = R.drawable.auto_vehicle_info_make
    val modelInfoImage = R.drawable.auto_vehicle_info_model
    val fuelTypeInfoImage = R.drawable.auto_vehicle_info_fuel_type
    val engineInfoImage = R.drawable.auto_vehicle_info_engine
}
