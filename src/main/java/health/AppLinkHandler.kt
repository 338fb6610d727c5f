/*
 * Routes a tapped AppLinkItem. The link's card mapping is first sent to the analytics sink when
 * one exists. Then, depending on the item's key, the handler shows a purchase fragment, calls
 * openLink on the hosting DashboardActivity, or passes the item to the injected UrlOpener. The
 * package-list key and the refund and repayment keys also call removeUrl on the shared OkHttp
 * cache for their health paths.
 */
package health

import app.applinks.AppLinkSection
import android.content.Context
import app.analytics2.EventLogger
import app.health.purchase.HealthBuyPackageFragment
import app.links.UrlOpener
import app.mapping.mapToCard
import app.navigation3.Screen
import app.support.removeUrl
import health.settings2.HealthBuyVisitFragment
import okhttp3.Cache
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import pl.jalralin.moje.core.model.applinks.AppLinkItem
import pl.jalralin.moje.feature.dashboard.DashboardActivity

class AppLinkHandler(
    private val context: Context,
    private val analytics: EventLogger,
    private val cache: Cache,
) : KoinComponent {

    /**
     * Resolved from Koin on first use with the context as its parameter. Only the else branch
     * reads it, so other keys never create it.
     */
    private val cacheService: UrlOpener by inject {
        parametersOf(context)
    }

    fun handleAppLink(linkItem: AppLinkItem, viewType: AppLinkSection) {
        // When mapToCard returns null, no analytics sink is set and routing still continues.
        linkItem.mapToCard(viewType)?.let {
            analytics.setEventSink(it)
        }

        // If the context is not a DashboardActivity, this is null and every named branch does
        // nothing. Only the else branch still acts, through cacheService.
        val dashboardActivity = context as? DashboardActivity
        when (linkItem.key) {
            Screen.ALL_VISITS_BUY -> {
                dashboardActivity?.showFragment(HealthBuyVisitFragment.newInstance(HealthBuyVisitFragment.BuyVariant.BUY_VARIANT))
            }
            Screen.CONSULTATION_BUY_v3,
            Screen.CONSULTATION_APPOINTMENT_v3,
            Screen.TELEMEDICINE_BUY_v3,
            Screen.TELEMEDICINE_APPOINTMENT_v3
            -> {
                dashboardActivity?.openLink(linkItem)
            }
            // The fragment is shown first and removeUrl runs afterwards, even when the activity is
            // null.
            Screen.MEDICAL_PACKAGE_LIST -> {
                dashboardActivity?.showFragment(HealthBuyPackageFragment.create())
                cache.removeUrl("health/packets")
            }
            Screen.MEDICAL_EXAM_BUY_v3 -> {
                dashboardActivity?.showFragment(
                    HealthBuyVisitFragment
                        .newInstance(HealthBuyVisitFragment.BuyVariant.BUY_VARIANT, HealthBuyVisitFragment.VisitType.OTHER_SERVICE)
                )
            }
            Screen.MEDICAL_EXAM_APPOINTMENT_v3 -> {
                dashboardActivity?.showFragment(
                    HealthBuyVisitFragment.newInstance(HealthBuyVisitFragment.BuyVariant.APPOINTMENT_VARIANT, HealthBuyVisitFragment.VisitType.OTHER_SERVICE)
                )
            }
            else -> {
                // Refund and repayment forms get their cache path cleared before the link opens.
                // All other unmatched keys go straight to the opener.
                if (linkItem.key == Screen.REFUND_FORM || linkItem.key == Screen.REPAYMENT_FORM) {
                    cache.removeUrl("health/refunds")
                }
                cacheService.openLinkItem(linkItem)
            }
        }
    }
}
