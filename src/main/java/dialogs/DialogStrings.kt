/*
 * Holds string resource ids as plain vals; each screen resolves its id against its own context,
 * and nothing here formats text.
 */
package dialogs

import pl.jalralin.moje.R

/** Texts of the dialogs, toasts and titles that the screens show under these names. */
object DialogStrings {
    /**
     * sessionEnded and session_ended hold the same id, so both names always show one text and a
     * change to that string reaches both.
     */
    val sessionEnded = R.string.uia_session_ended
    val session_ended = R.string.uia_session_ended
    val inactivityLogout = R.string.uia_inactivity_logout
    val navigateBackTitle = R.string.uia_navigate_back_title
    val dialogTitle = R.string.uia_leave_changes_title
    val autoVariantCustomizeTitle = R.string.uia_variant_customize_title
    /**
     * Same id as autoVariantCustomizeTitle, so the two titles cannot differ.
     */
    val variantTitle = R.string.uia_variant_customize_title
    val assistanceVariantInfoTitle = R.string.uia_assistance_variant_info_title
    val assistanceVariantInfoDescription = R.string.uia_assistance_variant_info_description
    val repairCostVariantInfoTitle = R.string.uia_repair_cost_variant_info_title
    val repairCostVariantInfoDescription = R.string.uia_repair_cost_variant_info_description
    val towingLimitInfoTitle = R.string.uia_towing_limit_info_title
    val towingLimitInfoDescription = R.string.uia_towing_limit_info_description
}
