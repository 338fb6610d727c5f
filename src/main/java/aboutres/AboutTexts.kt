/*
 * Holds the string resource ids of the about screen's item titles and version label, as Int ids
 * that callers resolve through a Context.
 */
package aboutres

import pl.jalralin.moje.R

/** Texts of the about screen's items. */
object AboutTexts {
    val privacyPolicyItemTitleId = R.string.about_privacy_policy
    val accountDeleteItemTitleId = R.string.about_account_delete
    val appSecurityItemTitleId = R.string.about_app_security
    val licensesItemTitleId = R.string.about_licenses
    val rateUsItemTitleId = R.string.about_rate_us
    val unpairItemTitleId = R.string.about_unpair
    val version = R.string.about_version
}
