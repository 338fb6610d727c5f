package ui

import pl.jalralin.moje.R

/** The vehicle categories' icons, by the names the auto flow reads. */
object VehicleIcons {
    val car = R.drawable.ic_vehicle_car
    val truck = R.drawable.ic_vehicle_truck
    val motorcycle = R.drawable.ic_vehicle_motorcycle
}
