/*
 * Holds the drawable resource ids of the about screen's item icons as plain Int values that views
 * set directly.
 */
package aboutres

import pl.jalralin.moje.R

/** Icons of the about screen's items. */
object AboutIcons {
    val privacyPolicy = R.drawable.about_privacy_policy
    val privacySettings = R.drawable.about_privacy_settings
    val delete = R.drawable.about_delete
    val security = R.drawable.about_security
    val licenses = R.drawable.about_licenses
    val unpair = R.drawable.about_unpair
}
