/*
 * Maps the motor flow's screens and navigation actions to R.id values in one object, so callers
 * refer to them by step names. The step and next fields chain together: a step's next id is often
 * the same id as a later step, so retargeting one screen means checking every field that holds
 * that id.
 */
package autoresources

import pl.jalralin.moje.feature.auto.R

/**
 * The upload step's destinations in the motor flow's graph (res/xml/help): each step's screen,
 * where the upload returns to, and the screen that follows it.
 */
object ActionIds {
    val vehicle_data_step = R.id.initialFragment
    val questionnaire_step = R.id.questionnaireFragment
    /**
     * Same id as variant_selection_step, which links the questionnaire to the variant step.
     */
    val questionnaire_next = R.id.variantsFragment
    val questionnaire_alternative_next = R.id.moreInformationFragment
    val variant_selection_step = R.id.variantsFragment
    val variant_selection_next = R.id.upsellFragment
    val variant_selection_alternative_next = R.id.variantSummaryFragment
    val upsell_selection_step = R.id.upsellFragment
    val upsell_selection_next = R.id.variantSummaryFragment
    /**
     * variant_selection_alternative_next and upsell_selection_next hold this same
     * variantSummaryFragment id.
     */
    val quotation_step = R.id.variantSummaryFragment
    val quotation_start_next = R.id.saveQuotationFragment
    val owner_data_agreement_step = R.id.ownersDataFragment
    val owner_data_agreement_next = R.id.ownerDataBeforeQuotationFragment
    val correspondence_agreement_step = R.id.ixraNoAddressFragment
    /**
     * Leads into owner_data_agreement_step, which holds the same ownersDataFragment id.
     */
    val correspondence_agreement_next = R.id.ownersDataFragment
    val personal_data_step = R.id.ownerDataBeforeQuotationFragment
    val personal_data_next = R.id.processSummaryFragment
    val payment_plan_step = R.id.paymentPlansFragment
    val payment_plan_next = R.id.acceptStatementsFragment
    val payment_step = R.id.acceptStatementsFragment
    /**
     * From here on the values are action ids, not destination ids.
     */
    val actionVehicleDataNext = R.id.action_vehicle_data_next
    val toUploadData = R.id.action_questionnaireFragment_to_uploadDataFragment
    val solteZaToCoOwner1 = R.id.action_solteZa_to_coOwner1
    val solteZaToCoOwner2 = R.id.action_solteZa_to_coOwner2
    val solteZaWithoutArguments = R.id.action_solteZa_next
    val action_autoFillCoOwnerAddressFragment1_to_autoFillCoOwnerAddressFragment2 = R.id.action_autoFillCoOwnerAddressFragment1_to_autoFillCoOwnerAddressFragment2
    val action_autoFillCoOwnerAddressFragment1_back = R.id.action_autoFillCoOwnerAddressFragment1_back
    val action_autoFillCoOwnerAddressFragment2_next = R.id.action_autoFillCoOwnerAddressFragment2_next
}
