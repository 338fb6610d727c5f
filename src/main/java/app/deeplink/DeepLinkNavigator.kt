/*
 * Sends a nullable deep link key to one of five kinds of target. Fragments are shown inside the
 * dashboard activity, reusing the current tab container when it already matches. Some keys open a
 * link tab of the activity, optionally with a tab bar id. Others start another activity through
 * appNavigator, or open a url in the browser or a web view through urlNavigator. Only the WWW and
 * WEB_GET keys read the url argument.
 */
package app.deeplink

import app.dashboard.tabs.DashboardTabsFragment
import app.dashboard.tabs.SportTab
import app.fragment.base.BaseDashboardFragment
import app.health.purchase.HealthBuyPackageFragment
import app.intent.ActivityNavigator
import app.intent.openWojazer
import app.links.UrlOpener
import app.navigation3.Screen
import app.price.SeeThePriceFragment
import app.tabs.DashboardTab
import initial.SportInitialFragment
import dashboard.DashboardTabFragment
import zenritro.HealthTabFragment
import health.settings2.HealthBuyVisitFragment
import health.tabs.HealthTabType
import logging.AppLogger
import pl.jalralin.moje.feature.dashboard.DashboardActivity
import pl.jalralin.moje.feature.dashboard.R
import types.DeepLinkKey
import types.DeepLinkKey.*

/**
 * Opens the screen that belongs to a deep link key
 */
class DeepLinkNavigator(
    private val dashboardActivity: DashboardActivity,
    private val appNavigator: ActivityNavigator,
    private val urlNavigator: UrlOpener
) {

    // Every route that shows a fragment inside the activity goes through this single call.
    private fun openScreen(fragment: BaseDashboardFragment) {
        dashboardActivity.showFragment(fragment)
    }

    // A tab fragment already on screen is scrolled to the tab instead of getting a new instance
    // stacked on top. From any other screen, a fresh DashboardTabFragment is created for that tab.
    private fun navigateToTab(dashboardTab: DashboardTab) {
        val currentFragment = dashboardActivity.getCurrentFragment()
        if (currentFragment is DashboardTabFragment) {
            currentFragment.scrollToTab(dashboardTab)
        } else {
            openScreen(DashboardTabFragment.newInstance(dashboardTab))
        }
    }

    // Null, empty or whitespace-only urls are logged as an IllegalStateException and nothing is
    // opened.
    private fun navigateToExternalBrowser(url: String?) {
        if (url.isNullOrBlank())
            AppLogger.logException(IllegalStateException("Empty url in navigateToExternalBrowser() in DeepLinkNavigator"), true)
        else
            urlNavigator.openBrowser(url)
    }

    // The PACKAGES, REFUNDS and VISITS keys all arrive here with different tab types. When a
    // HealthTabFragment is showing, it only switches tabs.
    private fun navigateToDocuments(healthTabType: HealthTabType) {
        val currentFragment = dashboardActivity.getCurrentFragment()
        if (currentFragment is HealthTabFragment) {
            currentFragment.selectTab(healthTabType)
        } else {
            openScreen(
                HealthTabFragment.newInstance(
                    healthTabType
                )
            )
        }
    }

    // The destinationId is null for keys that name only a screen. FINANCE and PAYMENTS/PAYWALL
    // pass a tab bar id.
    private fun openDashboardTab(screenTab: Screen, destinationId: Int? = null) {
        dashboardActivity.openLinkTab(screenTab, destinationId)
    }

    // This checks for DashboardTabsFragment, a different type from the one checked in
    // navigateToTab. Otherwise it opens SportInitialFragment for the requested sport tab.
    private fun navigateToSport(sportTab: SportTab) {
        val currentFragment = dashboardActivity.getCurrentFragment()
        if (currentFragment is DashboardTabsFragment) {
            currentFragment.selectTab(sportTab)
        } else {
            openScreen(SportInitialFragment.newInstance(sportTab))
        }
    }

    // This is the web view counterpart of navigateToExternalBrowser, with the same blank-url
    // logging.
    private fun navigateToWebView(url: String?) {
        if (url.isNullOrBlank())
            AppLogger.logException(IllegalStateException("Empty url in navigateToWebView() in DeepLinkNavigator"), true)
        else
            urlNavigator.openWebView(url)
    }

    // A null key hits the elvis return before the when, so the call does nothing and logs nothing.
    fun navigate(deepLinkKey: DeepLinkKey?, url: String?) {
        when (deepLinkKey ?: return) {
            CLAIMS -> navigateToTab(DashboardTab.DAMAGES)
            CONTACT_FOR_LOGIN -> openDashboardTab(Screen.CONTACT_FOR_LOGIN)
            FINANCE -> openDashboardTab(Screen.FINANCE, R.id.TABBAR_PAYMENTS)
            // The url is fixed here, so any url passed to navigate is ignored for this key.
            MEDICAL_PACKAGES -> navigateToWebView("https://portal.example/account/health/medical-package-configurator/list")
            MEDICAL_PACKAGE_LIST -> openScreen(HealthBuyPackageFragment.create())
            MESSAGES -> openDashboardTab(Screen.MESSAGES)

            OFFERS -> navigateToTab(DashboardTab.OFFERS)

            PACKAGES -> navigateToDocuments(HealthTabType.PACKETS)

            // Two keys share one target: the paywall screen with the buy tab of the payments bar.
            PAYMENTS, PAYWALL -> openDashboardTab(Screen.PAYWALL, R.id.TABBAR_PAYMENTS_BUY)
            PRODUCTS -> navigateToTab(DashboardTab.PRODUCTS)
            PROFILE -> openDashboardTab(Screen.PROFILE)
            // These four keys leave the dashboard and start other activities, with the dashboard
            // activity passed as the caller.
            PROPHYLACTIC_PACKAGES -> appNavigator.openProphylactic(dashboardActivity)
            PZU_DOM -> appNavigator.openHome(dashboardActivity)
            PZU_AUTO -> appNavigator.openAuto(dashboardActivity)
            PZU_WOJAZER -> appNavigator.openWojazer(dashboardActivity)
            PZU_JA_PLUS -> openDashboardTab(Screen.PZU_JA_PLUS)
            PZU_NNW_SZKOLNE -> openDashboardTab(Screen.PZU_NNW_SZKOLNE)
            PRICE_CHECK -> openScreen(SeeThePriceFragment())

            REFUNDS -> navigateToDocuments(HealthTabType.DECLARATIONS)

            SPORT_OFFERS -> navigateToSport(SportTab.OFFERS)
            SPORT_SUBSCRIPTION -> navigateToSport(SportTab.SUBSCRIPTION)

            // The buy and appointment keys open the same fragment and differ only in the variant
            // passed.
            VISITS_OR_MEDICAL_EXAM_BUY -> openScreen(HealthBuyVisitFragment.newInstance(HealthBuyVisitFragment.BuyVariant.BUY_VARIANT))
            VISITS_OR_MEDICAL_EXAM_APPOINTMENT -> openScreen(
                HealthBuyVisitFragment.newInstance(HealthBuyVisitFragment.BuyVariant.APPOINTMENT_VARIANT)
            )
            VISITS -> navigateToDocuments(HealthTabType.VISITS)
            // WWW and WEB_GET are the only branches that use url. A blank url is logged rather
            // than opened.
            WWW -> navigateToExternalBrowser(url)
            WEB_GET -> navigateToWebView(url)
        }
    }
}
