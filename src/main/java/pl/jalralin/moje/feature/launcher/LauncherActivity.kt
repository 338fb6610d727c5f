/*
 * Decides the first screen shown at app start. onCreate stops early if featureFlags.isBlocked() or
 * if reading the user agent throws. Otherwise it sets up the layout, starts update, picture and
 * PAK CFG work, and then checks the launch intent's data string against three lazily built
 * patterns. A matching link becomes DashboardLinkArguments stored under "deep_link_arguments" in a
 * Bundle. That Bundle, or null when nothing matched, goes to openTarget. openTarget chooses PIN
 * login, dashboard or intro from the pairing and session state, then finishes this activity.
 */
package pl.jalralin.moje.feature.launcher

import android.content.Intent
import android.os.Bundle
import app.analytics2.EventLogger
import app.arguments.DashboardLinkArguments
import app.arguments.DeepLinkType
import app.intent.ActivityNavigator
import remoteconfig.MaintenanceChecker
import app.network.UserAgentProvider
import app.picture.PictureFlowUseCase
import app.session.LoggedOutCheck
import app.storage.UserDataStorage
import app.ui2.BaseActivity
import app.util5.BuildingType
import app.util5.ValidationPatterns
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.R
import pl.jalralin.moje.feature.pakCfg.PakCfgRefreshService
import ui.dialog.DialogHelper

/**
 * Activity responsible for the initial startup and routing of the application.
 */
class LauncherActivity : BaseActivity() {

    /**
     * Koin resolves these on first access. startupHelper is a view model scoped to this activity;
     * the rest come from inject().
     */
    private val appSetup: MaintenanceChecker by inject()
    private val remoteConfig: UserDataStorage by inject()
    private val sessionChecker: LoggedOutCheck by inject()
    private val dialogs: DialogHelper by inject()
    private val startupHelper: PictureFlowUseCase by viewModel()
    private val analytics: EventLogger by inject()
    private val startupInitializer: UserAgentProvider by inject()
    private val featureFlags: BuildingType by inject()
    private val navigator: ActivityNavigator by inject()

    /**
     * Each matcher is built by its companion factory the first time it is read, so a launch with
     * no link data never builds them. paymentLinkMatcher is also read again in handlePaymentLink
     * to pull out the code.
     */
    private val travelPolicyMatcher: Regex by lazy {
        createTravelPolicyMatcher()
    }

    private val paymentLinkMatcher: Regex by lazy {
        createPaymentLinkMatcher()
    }

    private val offerLinkMatcher: Regex by lazy {
        createOfferLinkMatcher()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Finishing before setContentView means no layout, observers or background work start for
        // a blocked build.
        if (featureFlags.isBlocked()) {
            finish()
            return
        }

        setContentView(R.layout.activity_launcher)
        appSetup.refreshUpdateRequired()
        startupHelper.observeCameraPictures(this)
        startupHelper.observeGalleryPictures(this)

        // The returned value is discarded; the call only checks that it does not throw. On failure
        // the dialog's action closes the whole task, and the return keeps routing from opening a
        // screen behind the dialog.
        try {
            startupInitializer.getUserAgent()
        } catch (_: Exception) {
            dialogs.showInfoDialog(
                this,
                getString(R.string.error_message),
                action = {
                    finishAffinity()
                },
            )
            return
        }

        // Trigger the PAK CFG refresh only on a fresh start
        if (savedInstanceState == null) {
            PakCfgRefreshService.start(this)
        }

        val deepLinkIntent = intent

        // Try to handle special deep links
        if (handleDeepLink(deepLinkIntent)) {
            return
        }

        // Default app flow
        openTarget(null)
    }

    /** Central routing — takes user to correct screen based on pairing state */
    private fun openTarget(additionalBundle: Bundle?) {
        // Paired and logged out leads to PIN login; paired and logged in leads to the dashboard;
        // unpaired leads to intro with clearTask false. additionalBundle is forwarded unchanged to
        // whichever screen is chosen.
        if (remoteConfig.isPaired) {
            if (sessionChecker.isLoggedOut()) {
                navigator.openPinLogin(this, additionalBundle)
            } else {
                navigator.openDashboard(this, params = additionalBundle)
            }
        } else {
            navigator.openIntro(
                activity = this,
                clearTask = false,
                params = additionalBundle,
            )
        }
        // Removes the launcher so Back from the chosen screen does not return here.
        finish()
    }

    // Deep link handler
    /** Handles voyager / payment / offer deep links and routes accordingly */
    private fun handleDeepLink(intent: android.content.Intent): Boolean {
        // With no data URI the caller falls back to default routing.
        val deepLink = intent.dataString ?: return false

        // The checks run in order and the first match wins, so a URL matching several patterns is
        // handled by the earliest one.
        if (travelPolicyMatcher.matches(deepLink)) {
            handleVoyagerLink()
            return true
        }

        if (paymentLinkMatcher.matches(deepLink)) {
            handlePaymentLink(deepLink)
            return true
        }

        if (offerLinkMatcher.matches(deepLink)) {
            handleOfferLink(deepLink)
            return true
        }

        return false
    }

    private fun handleVoyagerLink() {
        analytics.logAppEvent("voyager_deep_link")
        val bundle = Bundle().apply {
            putParcelable(
                "deep_link_arguments",
                DashboardLinkArguments(type = DeepLinkType.VOYAGER),
            )
        }
        openTarget(bundle)
    }

    private fun handlePaymentLink(url: String) {
        analytics.logAppEvent("payment_deep_link")
        val code = ValidationPatterns.extractMatch(paymentLinkMatcher, url)

        // The event is already logged, but a missing or empty code falls back to plain routing
        // with no deep link arguments.
        if (code.isNullOrEmpty()) {
            openTarget(null)
            return
        }

        val bundle = Bundle().apply {
            putParcelable(
                "deep_link_arguments",
                DashboardLinkArguments(type = DeepLinkType.PAYWALL, extraData1 = code),
            )
        }
        openTarget(bundle)
    }

    private fun handleOfferLink(url: String) {
        analytics.logAppEvent("load_offer_deep_link")
        val quadru = ValidationPatterns.parseAddress(offerLinkMatcher, url)
        // The offer goes ahead only when parsing gives a non-null result with a non-blank first
        // part. The second and third parts may be null, and the full URL is passed on as
        // extraData4.
        if (quadru == null || quadru.first.isNullOrBlank()) {
            openTarget(null)
            return
        }
        val bundle = Bundle().apply {
            putParcelable(
                "deep_link_arguments",
                DashboardLinkArguments(
                    type = DeepLinkType.OFFER,
                    extraData1 = quadru.first,
                    extraData2 = quadru.second,
                    extraData3 = quadru.third,
                    extraData4 = url,
                ),
            )
        }
        openTarget(bundle)
    }

    /**
     * The pattern factories hold no instance state, so they live on the companion.
     */
    companion object {

        /* ----------------------------------------------------- */
        /* Pattern factories                                     */
        /* ----------------------------------------------------- */

        private fun createTravelPolicyMatcher(): Regex {
            return ValidationPatterns.pathExactRegex("moje.jalralin.pl/pzu/travel/policy-details")
        }

        private fun createPaymentLinkMatcher(): Regex {
            return ValidationPatterns.pathDirectoryRegex("moje.jalralin.pl/payments/pay-by-link")
        }

        private fun createOfferLinkMatcher(): Regex {
            return ValidationPatterns.offerLinkRegex("moje.jalralin.pl/dss/display_offer")
        }
    }
}
