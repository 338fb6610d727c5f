/*
 * Collects the motor flow's string resource ids from the feature module's R for the vehicle data,
 * questionnaire, owner and co-owner, and body condition screens. Field names do not always follow
 * the resource names; productionYearInfoTitle, for example, points at a label string, so check the
 * right-hand side before reusing a field. An object with the same name exists in autostrings, so a
 * file that uses both must qualify one of them.
 */
package autoresources

import pl.jalralin.moje.feature.auto.R

/** The upload step's and the vehicle data's texts. */
object UiText {
    val vehicle_data_loader_description = R.string.auto_vehicle_data_loader_description
    val insurance_scope_changed_positive = R.string.auto_insurance_scope_changed_positive
    val insurance_scope_changed_negative = R.string.auto_insurance_scope_changed_negative
    val upload_not_allowed_message = R.string.auto_upload_not_allowed_message
    val vehicleDataTitle = R.string.auto_vehicle_data_title
    val productionYearTitle = R.string.auto_production_year_title
    /**
     * Each info title reuses a vehicle label string and pairs with the info text on the line after
     * it.
     */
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
    /**
     * Upper-case names here and below are ordinary vals, not constants.
     */
    val WEIGHT_HEADER = R.string.auto_weight_title
    val questionnaireTitle = R.string.auto_questionnaire_title
    val ownerDataTitle = R.string.auto_owner_data_title
    val editTitle = R.string.auto_owner_edit_title
    val editCoOwnerTitle = R.string.auto_co_owner_edit_title
    val coOwnerAddressTitle = R.string.auto_co_owner_address_title
    val infoText = R.string.auto_owner_address_info
    val coOwnersTitle = R.string.auto_co_owners_title
    val coOwnersInfo = R.string.auto_co_owners_info
    val addCoOwnerLabel = R.string.auto_add_co_owner
    val firstNameLabel = R.string.auto_first_name
    val lastNameLabel = R.string.auto_last_name
    val peselLabel = R.string.auto_pesel
    val regonLabel = R.string.auto_regon
    val postCodeLabel = R.string.auto_post_code
    val yesOption = R.string.auto_questionnaire_yes
    val noOption = R.string.auto_questionnaire_no
    val ofpdgQuestion = R.string.auto_ofpdg_question
    val coOwnerNumberTitle = R.string.auto_co_owner_number
    val deleteLabel = R.string.auto_delete_co_owner
    /**
     * firstMessage and secondMessage differ only by their resources, the leased and the truck
     * information.
     */
    val firstMessage = R.string.auto_questionnaire_leased_info
    val secondMessage = R.string.auto_questionnaire_truck_info
    val TOTAL_ALLOWED_WEIGHT = R.string.auto_vehicle_weight_format
    val totalAllowedWeightTitle = R.string.auto_total_allowed_weight_title
    /**
     * TITLE and the four descriptions below all come from the body condition strings.
     */
    val TITLE = R.string.auto_body_condition_title
    val NO_DAMAGE_DESCRIPTION = R.string.auto_body_condition_no_damage
    val DAMAGE_LTE_1000_DESCRIPTION = R.string.auto_body_condition_damage_lte_1000
    val DAMAGE_GT_1000_DESCRIPTION = R.string.auto_body_condition_damage_gt_1000
    val VISIBLE_SIGNS_OF_REPAIR_DESCRIPTION = R.string.auto_body_condition_repaired
}
