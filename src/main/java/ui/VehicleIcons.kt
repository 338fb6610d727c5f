/*
 * Maps the auto flow's vehicle, fuel, co-owner and body-damage pictures to drawable resource ids.
 * Each property is an Int read from R, so a caller hands it to anything that takes a drawable id.
 */
package ui

import pl.jalralin.moje.R

/** The vehicle categories' icons and the vehicle data's info images, by the names the auto flow reads. */
object VehicleIcons {
    /**
     * These are plain vals, not const, so each is set once, when the object is first used.
     */
    val car = R.drawable.ic_vehicle_car
    val truck = R.drawable.ic_vehicle_truck
    val motorcycle = R.drawable.ic_vehicle_motorcycle
    val productionYearInfoImage = R.drawable.auto_vehicle_info_production_year
    val makeInfoImage = R.drawable.auto_vehicle_info_make
    val modelInfoImage = R.drawable.auto_vehicle_info_model
    val fuelTypeInfoImage = R.drawable.auto_vehicle_info_fuel_type
    val engineInfoImage = R.drawable.auto_vehicle_info_engine
    /**
     * fuelDefault is a fifth id, separate from the four named fuel types.
     */
    val petrol = R.drawable.ic_fuel_petrol
    val diesel = R.drawable.ic_fuel_diesel
    val lpg = R.drawable.ic_fuel_lpg
    val electric = R.drawable.ic_fuel_electric
    val fuelDefault = R.drawable.ic_fuel_default
    val addIcon = R.drawable.ic_add_co_owner
    val deleteIcon = R.drawable.ic_delete_co_owner
    val NO_DAMAGE = R.drawable.ic_body_no_damage
    val DAMAGE_LTE_1000 = R.drawable.ic_body_damage_lte_1000
    val DAMAGE_GT_1000 = R.drawable.ic_body_damage_gt_1000
    val VISIBLE_SIGNS_OF_REPAIR = R.drawable.ic_body_repaired
}
