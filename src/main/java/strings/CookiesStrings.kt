/*
 * Gathers the string resource ids of the cookie consent screens in one object, so the accept and
 * settings screens read them by name.
 */
package strings

import pl.jalralin.moje.R

/** Texts of the cookie consent screens (accept and settings). */
object CookiesStrings {
    /**
     * These values are resource ids, not texts; each is resolved against a Context where it is
     * shown.
     */
    val titleText = R.string.cookies_accept_title
    val acceptButtonText = R.string.cookies_accept_button
    val settingsButtonText = R.string.cookies_settings_button
    val cookiesHeaderText = R.string.cookies_settings_header
    val cookieInfoText = R.string.cookies_settings_info
    val cookiesContentCard = R.string.cookies_content_card
    val cookiesMarketingSwitch = R.string.cookies_marketing_switch
    val cookiesAnalyticalSwitch = R.string.cookies_analytical_switch
    val saveCookiesButton = R.string.cookies_save_button
    val rejectAllCookiesButton = R.string.cookies_reject_all_button
}
