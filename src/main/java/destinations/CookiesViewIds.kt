package destinations

import pl.jalralin.moje.R

/** Destinations and actions of the cookies navigation graph. */
object CookiesViewIds {
    val BROWSER_VIEW = R.id.cookiesStandardFragment
    val actionCookiesSettingsToCookiesContent = R.id.actionCookiesSettingsToCookiesContent
}
