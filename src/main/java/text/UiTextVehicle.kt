package text

import pl.jalralin.moje.R

/** The vehicle categories' names, read as UiText's members by the auto flow. */
val UiText.vehicleCategoryCar get() = R.string.vehicle_category_car
val UiText.vehicleCategoryTruck get() = R.string.vehicle_category_truck
val UiText.vehicleCategoryMotorcycle get() = R.string.vehicle_category_motorcycle
