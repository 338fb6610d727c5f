/*
 * Gives the feature module's generated navigation ids the shorter names that the buy-offer screens
 * use.
 */
package actions

import pl.jalralin.moje.feature.auto.R

/** The motor flow's buy-offer actions (res/xml/help) under the names its screens' Directions give them. */
object ActionIds {
    val variantSummaryToUploadData = R.id.action_variant_summary_to_upload_data
    val variantSummaryToSolteZa = R.id.action_variant_summary_to_solteza
    val variantSummaryToFillCoOwner1 = R.id.action_variant_summary_to_fill_co_owner_1
    val variantSummaryToFillCoOwner2 = R.id.action_variant_summary_to_fill_co_owner_2
    /**
     * Default here is the action that leads to the owners data screen.
     */
    val variantSummaryToDefault = R.id.action_variant_summary_to_owners_data
    /**
     * This is the paymentPlansFragment destination id itself, not an action_ id.
     */
    val help = R.id.paymentPlansFragment
    val ACCEPT_STATEMENTS_TO_UPLOAD = R.id.action_accept_statements_to_upload_data
    val actionSaveQuotationToUploadData = R.id.action_save_quotation_to_upload_data
}
