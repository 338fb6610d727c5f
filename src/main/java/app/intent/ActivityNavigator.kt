/*
 * Starts the app's screens from one place by building explicit Intents, putting each screen's
 * arguments object under a fixed extra key, and launching them from the calling Activity with a
 * custom enter/exit animation bundle. Most targets are looked up at run time from fully qualified
 * class-name strings, while the intro and launcher screens are referenced by class directly. The
 * session entry points choose between the pin-login and intro screens based on whether the stored
 * user data is paired, clear the task stack, and reset or start the shared SessionTimer. Thank-you
 * pages open the dashboard with a DashboardCustomArguments target and a payload bundle rather than
 * a screen of their own. Some launches first log a named event through EventLogger.
 */
package app.intent

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.app.ActivityOptionsCompat
import app.analytics2.EventLogger
import app.arguments.AboutArguments
import app.arguments.CallbackArguments
import app.arguments.ContactArguments
import app.arguments.CookiesArguments
import app.arguments.CookiesScreenType
import app.arguments.DashboardCustomArguments
import app.arguments.DashboardLinkArguments
import app.arguments.DashboardNotificationArguments
import app.arguments.DashboardTarget
import app.arguments.DiscountsArguments
import app.arguments.DiscountsScreenType
import app.arguments.HomeArguments
import app.arguments.HomeNavigationTarget
import app.arguments.LicensesArguments
import app.arguments.LoadOfferArguments
import app.arguments.PaywallArguments
import app.arguments.PaywallThankYouPageArguments
import app.arguments.PzuWebViewArguments
import app.arguments.SportPaymentArguments
import app.arguments.UnavailabilityArguments
import app.arguments.VoyagerArguments
import offer.BuyOfferProcessType
import app.session.LoggedOutCheck
import app.session.SessionTimer
import app.storage.UserDataStorage
import paywall.analytics2.PaywallAnalyticsData
import pl.jalralin.moje.core.model.paywall.PaymentDetails
import pl.jalralin.moje.core.model.paywall.PaywallTransactionItem
import pl.jalralin.moje.feature.intro.IntroActivity
import pl.jalralin.moje.feature.launcher.LauncherActivity
import pl.jalralin.moje.navigator.arguments.CookiesLoginData
import pl.jalralin.moje.navigator.arguments.DelayedPaymentThankYouPageArguments
import quotation.args.QuotationCompanyArguments
import quotation.args.QuotationDistributorArguments

/**
 * Keeps no state of its own beyond the four collaborators, so one instance can serve any screen;
 * each open method takes the Activity to launch from as a parameter.
 */
public class ActivityNavigator(
    private val sessionStateProvider: LoggedOutCheck,
    private val applicationSettingsHolder: UserDataStorage,
    private val sessionTimer: SessionTimer,
    private val analytics: EventLogger
) {

    companion object {
        /** Leaves a purchase flow for the dashboard, the flow's exit once the user confirms it. */
        fun openAutoStart(navigator: ActivityNavigator, activity: Activity?, clearTask: Boolean) = navigator.openDashboard(activity, clearTask)

        /**
         * These strings are matched only at run time, so renaming or moving a target class without
         * updating its string compiles cleanly but fails when that screen is opened.
         */
        private const val ClassAboutActivity =
            "pl.jalralin.moje.feature.about.AboutActivity"

        private const val ClassAppForceUpdateActivity =
            "pl.jalralin.moje.feature.forceUpdate.AppForceUpdateActivity"

        private const val ClassAutoActivity =
            "pl.jalralin.moje.feature.auto.PzuAutoActivity"

        private const val ClassCallbackActivity =
            "pl.jalralin.moje.feature.callback.CallbackActivity"

        private const val ClassDashboardActivity =
            "pl.jalralin.moje.feature.dashboard.DashboardActivity"

        private const val ClassPairActivity =
            "pl.jalralin.moje.feature.login.pair.PairActivity"

        private const val ClassPinLoginActivity =
            "pl.jalralin.moje.feature.login.pinlogin.PinLoginActivity"

        private const val ClassProphylacticPackagesActivity =
            "pl.jalralin.moje.health.views.buypackage.prophylactic.ProphylacticPackagesActivity"

        private const val ClassVoyagerActivity =
            "pl.jalralin.moje.feature.voyager.PzuVoyagerActivity"

        private const val ClassWebViewActivity =
            "pl.jalralin.moje.feature.webview.PzuWebViewActivity"

        private const val ClassContactActivity =
            "pl.jalralin.moje.feature.contact.ContactActivity"

        private const val ClassCookiesActivity =
            "pl.jalralin.moje.feature.cookies.CookiesActivity"

        private const val ClassDiscountsActivity =
            "pl.jalralin.moje.feature.discounts.DiscountsActivity"

        private const val ClassHomeActivity =
            "pl.jalralin.moje.feature.home.PzuHomeActivity"

        private const val ClassInternetErrorActivity =
            "pl.jalralin.moje.feature.webview.error.InternetErrorActivity"

        private const val ClassLicensesActivity =
            "pl.jalralin.moje.feature.licenses.LicensesActivity"

        private const val ClassLoadOfferActivity =
            "pl.jalralin.moje.feature.loadoffer.LoadOfferActivity"

        private const val ClassPaywallActivity =
            "pl.jalralin.moje.feature.paywall.PaywallActivity"

        private const val ClassQuotationCompanyActivity =
            "pl.jalralin.moje.feature.quotation.company.QuotationCompanyActivity"

        private const val ClassQuotationDistributorActivity =
            "pl.jalralin.moje.feature.quotation.distributor.QuotationDistributorActivity"

        private const val ClassRateAppActivity =
            "pl.jalralin.moje.feature.rateApp.RateAppActivity"

        private const val ClassSportPaymentActivity =
            "pl.jalralin.moje.feature.sport.payment.SportPaymentActivity"

        private const val ClassUnavailabilityActivity =
            "pl.jalralin.moje.feature.unavailability.UnavailabilityActivity"

        /**
         * Passed to startActivityForResult by openInternetError, so the calling activity gets this
         * value back as the request code of the result.
         */
        private const val REQUEST_CODE_INTERNET_ERROR = 16323
    }

    /**
     * Returns true only when the session check reports a logged-out state and the user has been
     * sent to the pin-login or intro screen, so callers can stop their own setup. Returns false,
     * and does nothing, otherwise.
     */
    public fun navigateIfSessionActive(activity: Activity): Boolean {
        if (sessionStateProvider.isLoggedOut()) {
            startDefaultScreen(activity)

            return true
        }

        return false
    }

    /**
     * Rebuilds the entry screen (pin login if paired, intro otherwise) while forwarding up to
     * three known extras from the incoming intent, so a notification, deep link or web-view
     * request survives the redirect.
     */
    public fun startWithIncomingExtras(
        activity: Activity,
        currentIntent: Intent
    ) {
        val newIntent = appropriateIntent(activity)

        // Each forwarded key must hold a value of the matching type. If the key is present but the
        // value is null or of another type, the read returns null and the !! throws.
        if (currentIntent.hasExtra("notification_arguments")) {
            newIntent.putExtra(
                "notification_arguments",
                currentIntent.getParcelableCompat<DashboardNotificationArguments>(
                    "notification_arguments"
                )!!
            )
        }

        if (currentIntent.hasExtra("deep_link_arguments")) {
            newIntent.putExtra(
                "deep_link_arguments",
                currentIntent.getParcelableCompat<DashboardLinkArguments>(
                    "deep_link_arguments"
                )!!
            )
        }

        if (currentIntent.hasExtra("pzu_web_view_arguments")) {
            newIntent.putExtra(
                "pzu_web_view_arguments",
                currentIntent.getParcelableCompat<PzuWebViewArguments>(
                    "pzu_web_view_arguments"
                )!!
            )
        }

        // Assignment replaces any flags set earlier, unlike the addFlags calls elsewhere; NEW_TASK
        // with CLEAR_TASK leaves the new screen alone in a fresh task.
        newIntent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK

        activity.startActivity(newIntent)

        // Runs after the launch, so the timer restarts from the moment the entry screen is
        // requested.
        sessionTimer.reset()
    }

    public fun startDefaultScreen(activity: Activity?) {
        // A null activity skips both the launch and the timer reset.
        activity ?: return

        activity.startActivity(
            appropriateIntent(activity).apply {
                flags =
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
        )
        sessionTimer.reset()
    }

    public fun openAbout(activity: Activity?, arguments: AboutArguments) {
        activity?.startActivity(
            aboutIntent(activity, arguments),
            transitionBundle(activity)
        )
    }

    public fun openForceUpdate(activity: Activity?) {
        activity?.startActivity(
            forceUpdateIntent(activity),
            transitionBundle(activity)
        )
    }

    /**
     * The analytics event is logged before the launch, and only when an activity is present.
     */
    public fun openAuto(activity: Activity?) {
        activity ?: return

        analytics.logAppEvent("auto_process_start")

        activity.startActivity(
            autoIntent(activity),
            transitionBundle(activity)
        )
    }

    public fun openCallback(
        activity: Activity?,
        arguments: CallbackArguments? = null
    ) {
        activity ?: return

        analytics.logAppEvent("callback_process_start")

        activity.startActivity(
            callbackIntent(activity, arguments),
            transitionBundle(activity)
        )
    }

    public fun openContact(activity: Activity?, arguments: ContactArguments) {
        activity?.startActivity(
            contactIntent(activity, arguments),
            transitionBundle(activity)
        )
    }

    /**
     * Opens the cookie screen in its standard mode with no login data and no extra intent
     * parameters.
     */
    public fun openCookies(activity: Activity?) {
        val arguments = CookiesArguments(
            CookiesScreenType.STANDARD,
            null
        )

        activity?.startActivity(
            cookiesIntent(activity, arguments, null),
            transitionBundle(activity)
        )
    }

    /**
     * The options bundle is merged into the intent's extras through cookiesIntent, not used as
     * launch options; the animation bundle is built separately.
     */
    public fun openCookiesDuringLogin(
        activity: Activity?,
        loginData: CookiesLoginData?,
        options: Bundle?
    ) {
        val arguments = CookiesArguments(
            CookiesScreenType.DURING_LOGIN,
            loginData
        )

        activity?.startActivity(
            cookiesIntent(activity, arguments, options),
            transitionBundle(activity)
        )

        // Runs even when activity is null, because the launch above is guarded by ?. while this
        // call is not.
        sessionTimer.start()
    }

    /**
     * Defaults keep the back stack (clearTask false) and add no target; this method never touches
     * the session timer, unlike openDashboardWithFlags.
     */
    public fun openDashboard(
        activity: Activity?,
        clearTask: Boolean = false,
        arguments: DashboardCustomArguments? = null,
        params: Bundle? = null
    ) {
        activity ?: return

        val intent = dashboardIntent(activity)
        // Written unconditionally, so a null argument is put under this key as null.
        intent.putExtra("dashboard_custom_arguments", arguments)

        if (clearTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }

        // Merged after the custom-arguments extra, so a params entry under the same key replaces
        // it.
        if (params != null) {
            intent.putExtras(params)
        }

        activity.startActivity(intent, transitionBundle(activity))
    }

    /**
     * Differs from openDashboard by clearing the task by default, taking no custom arguments and
     * starting the session timer after a successful non-null launch.
     */
    public fun openDashboardWithFlags(
        activity: Activity?,
        params: Bundle? = null,
        clearTask: Boolean = true
    ) {
        activity ?: return

        val intent = dashboardIntent(activity)

        if (clearTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }

        if (params != null) {
            intent.putExtras(params)
        }

        activity.startActivity(intent, transitionBundle(activity))

        sessionTimer.start()
    }

    /**
     * Shows the delayed-payment thank-you page through the dashboard: the target tells the
     * dashboard what to show and the payload travels under its own key in the same intent. The
     * task is not cleared.
     */
    public fun openDelayedPaymentThankYou(
        activity: Activity?,
        arguments: DelayedPaymentThankYouPageArguments
    ) {
        activity ?: return

        openDashboard(
            activity = activity,
            clearTask = false,
            arguments = DashboardCustomArguments(
                DashboardTarget.DELAYED_PAYMENT_THYP
            ),
            params = Bundle().apply {
                putParcelable("delayed_payment_thyp_arguments", arguments)
            }
        )
    }

    /**
     * With no explicit values the discounts screen opens in DISPLAY mode for the DEFAULT process
     * type.
     */
    public fun openDiscounts(
        activity: Activity?,
        screenType: DiscountsScreenType = DiscountsScreenType.DISPLAY,
        processType: BuyOfferProcessType = BuyOfferProcessType.DEFAULT
    ) {
        activity?.startActivity(
            discountsIntent(activity, screenType, processType),
            transitionBundle(activity)
        )
    }

    /** Leaves a purchase for the dashboard, whose side menu is the app's drawer. */
    public fun openDrawer(activity: Activity?, clearTask: Boolean) = openDashboard(activity, clearTask)

    public fun openHome(activity: Activity?, arguments: HomeArguments? = null) {
        activity ?: return

        analytics.logAppEvent("home_process_start")

        val intent = homeIntent(activity)
        intent.putExtra("home_arguments", arguments)

        activity.startActivity(intent, transitionBundle(activity))
    }

    /**
     * Same dashboard route as the other thank-you pages, with the INSTALLMENT_THYP target; the
     * payload is built with only the receipt parts and a null second value.
     */
    public fun openInstallmentThankYou(
        activity: Activity?,
        receiptParts: List<PaywallTransactionItem>?
    ) {
        activity ?: return

        openDashboard(
            activity = activity,
            clearTask = false,
            arguments = DashboardCustomArguments(
                DashboardTarget.INSTALLMENT_THYP
            ),
            params = Bundle().apply {
                putParcelable(
                    "paywall_thyp_arguments",
                    PaywallThankYouPageArguments(receiptParts, null)
                )
            }
        )
    }

    /**
     * Launched for a result, unlike the other screens, so the caller can react when the error
     * screen finishes.
     */
    public fun openInternetError(activity: Activity?) {
        activity ?: return

        activity.startActivityForResult(
            internetErrorIntent(activity),
            REQUEST_CODE_INTERNET_ERROR,
            transitionBundle(activity)
        )
    }

    /**
     * Params are copied into the intent's extras. Without clearTask the intro is pushed on top of
     * the current stack; with it, the stack is replaced.
     */
    public fun openIntro(
        activity: Activity?,
        params: Bundle?,
        clearTask: Boolean
    ) {
        activity ?: return

        val intent = introIntent(activity)

        if (params != null) {
            intent.putExtras(params)
        }

        if (clearTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }

        activity.startActivity(intent, transitionBundle(activity))
    }

    public fun openLicenses(
        activity: Activity?,
        arguments: LicensesArguments
    ) {
        activity?.startActivity(
            licensesIntent(activity, arguments),
            transitionBundle(activity)
        )
    }

    public fun openLoadOffer(
        activity: Activity?,
        arguments: LoadOfferArguments
    ) {
        activity ?: return

        activity.startActivity(
            loadOfferIntent(activity, arguments),
            transitionBundle(activity)
        )
    }

    /**
     * Options are copied into the intent's extras, not applied as launch options. The timer reset
     * happens only after a launch, since a null activity returns first.
     */
    public fun openPinLogin(
        activity: Activity?,
        options: Bundle?
    ) {
        activity ?: return

        val intent = pinLoginIntent(activity)

        if (options != null) {
            intent.putExtras(options)
        }

        activity.startActivity(intent, transitionBundle(activity))

        sessionTimer.reset()
    }

    public fun openPair(
        activity: Activity?,
        params: Bundle?
    ) {
        activity ?: return

        val intent = pairIntent(activity)

        if (params != null) {
            intent.putExtras(params)
        }

        activity.startActivity(intent, transitionBundle(activity))
    }

    /**
     * Wraps the transaction id in PaywallArguments; the event is logged before the paywall opens.
     */
    public fun openPayment(
        activity: Activity?,
        transactionId: String
    ) {
        activity ?: return

        analytics.logAppEvent("payment_process_start")

        activity.startActivity(
            paywallIntent(activity, PaywallArguments(transactionId)),
            transitionBundle(activity)
        )
    }

    /**
     * Uses the three-value form of the thank-you payload, carrying payment details and optional
     * analytics data to the dashboard under the same key as the installment page.
     */
    public fun openPaywallThankYou(
        activity: Activity?,
        receiptParts: List<PaywallTransactionItem>?,
        paymentDetails: PaymentDetails,
        analyticsData: PaywallAnalyticsData?
    ) {
        activity ?: return

        openDashboard(
            activity = activity,
            clearTask = false,
            arguments = DashboardCustomArguments(
                DashboardTarget.PAYWALL_THYP
            ),
            params = Bundle().apply {
                putParcelable(
                    "paywall_thyp_arguments",
                    PaywallThankYouPageArguments(
                        receiptParts,
                        paymentDetails,
                        analyticsData
                    )
                )
            }
        )
    }

    public fun openProphylactic(activity: Activity?) {
        activity?.startActivity(
            prophylacticIntent(activity),
            transitionBundle(activity)
        )
    }

    /**
     * Uses the same extra key that startWithIncomingExtras forwards, so a web-view request
     * redirected through login reaches its screen under the name it expects.
     */
    public fun openWebView(
        activity: Activity?,
        arguments: PzuWebViewArguments
    ) {
        activity ?: return

        val intent = webViewIntent(activity)
        intent.putExtra("pzu_web_view_arguments", arguments)

        activity.startActivity(intent, transitionBundle(activity))
    }

    public fun openQuotationCompany(
        activity: Activity?,
        arguments: QuotationCompanyArguments
    ) {
        activity?.startActivity(
            quotationCompanyIntent(activity, arguments),
            transitionBundle(activity)
        )
    }

    /**
     * With no activity it returns plain options with no animation; otherwise the given enter and
     * exit animations are applied. Inside this class it is always reached with a non-null activity
     * through transitionBundle.
     */
    public fun transitionOptions(activity: Activity?): ActivityOptionsCompat =
        if (activity == null) {
            ActivityOptionsCompat.makeBasic()
        } else {
            ActivityOptionsCompat.makeCustomAnimation(
                activity,
                TransitionAnimations.ENTER,
                TransitionAnimations.EXIT
            )
        }

    public fun openQuotationDistributor(
        activity: Activity?,
        arguments: QuotationDistributorArguments
    ) {
        activity?.startActivity(
            quotationDistributorIntent(activity, arguments),
            transitionBundle(activity)
        )
    }

    public fun openRateApp(activity: Activity?) {
        activity?.startActivity(
            rateAppIntent(activity),
            transitionBundle(activity)
        )
    }

    /**
     * Public so callers can build the discounts intent themselves; both enum values travel
     * together in one DiscountsArguments object.
     */
    public fun discountsIntent(
        activity: Activity,
        screenType: DiscountsScreenType,
        processType: BuyOfferProcessType
    ): Intent {
        val intent = intentFor(activity, ClassDiscountsActivity)
        intent.putExtra("discounts_arguments", DiscountsArguments(screenType, processType))
        return intent
    }

    public fun openSportPayment(
        activity: Activity?,
        arguments: SportPaymentArguments
    ) {
        activity?.startActivity(
            sportPaymentIntent(activity, arguments),
            transitionBundle(activity)
        )
    }

    public fun openUnavailability(
        activity: Activity?,
        arguments: UnavailabilityArguments
    ) {
        activity?.startActivity(
            unavailabilityIntent(activity, arguments),
            transitionBundle(activity)
        )
    }

    /**
     * Shortcut to the contact screen with the UNAVAILABILITY navigation target fixed.
     */
    public fun openUnavailabilityContact(activity: Activity?) {
        openContact(
            activity,
            ContactArguments(HomeNavigationTarget.UNAVAILABILITY)
        )
    }

    /**
     * Built from a class reference rather than a name string, so a missing intro class shows up at
     * compile time.
     */
    public fun introIntent(context: Context): Intent =
        Intent(context, IntroActivity::class.java)

    /**
     * A null argument is still written under the voyager key, after the event has been logged.
     */
    public fun openVoyager(
        activity: Activity?,
        arguments: VoyagerArguments? = null
    ) {
        activity ?: return

        analytics.logAppEvent("voyager_process_start")

        val intent = voyagerIntent(activity)
        intent.putExtra("voyager_arguments", arguments)

        activity.startActivity(intent, transitionBundle(activity))
    }

    /**
     * Replaces the whole task with the launcher and passes no animation bundle, so the default
     * system transition is used.
     */
    public fun openLauncher(activity: Activity?) {
        activity ?: return

        val intent = launcherIntent(activity)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

        activity.startActivity(intent)
    }

    /**
     * The single place where the paired flag picks the entry screen. For example, isPaired true
     * gives the pin-login intent and false gives the intro intent.
     */
    private fun appropriateIntent(activity: Activity): Intent =
        if (applicationSettingsHolder.isPaired) {
            pinLoginIntent(activity)
        } else {
            introIntent(activity)
        }

    /**
     * Always passes a non-null activity, so the result carries the custom animation.
     */
    private fun transitionBundle(activity: Activity): Bundle? =
        transitionOptions(activity).toBundle()

    // Feature activities outside this module are resolved by class name.
    private fun intentFor(context: Context, className: String): Intent =
        Intent(context, Class.forName(className))

    private fun aboutIntent(activity: Activity, arguments: AboutArguments): Intent {
        val intent = intentFor(activity, ClassAboutActivity)
        intent.putExtra("about_arguments", arguments)
        return intent
    }

    private fun forceUpdateIntent(activity: Activity): Intent =
        intentFor(activity, ClassAppForceUpdateActivity)

    private fun autoIntent(activity: Activity): Intent =
        intentFor(activity, ClassAutoActivity)

    private fun callbackIntent(activity: Activity, arguments: CallbackArguments?): Intent {
        val intent = intentFor(activity, ClassCallbackActivity)
        intent.putExtra("callback_arguments", arguments)
        return intent
    }

    private fun contactIntent(activity: Activity, arguments: ContactArguments): Intent {
        val intent = intentFor(activity, ClassContactActivity)
        intent.putExtra("contact_arguments", arguments)
        return intent
    }

    /**
     * The arguments are put first and params merged after, so a params entry named
     * cookies_arguments would replace them.
     */
    private fun cookiesIntent(
        activity: Activity,
        arguments: CookiesArguments,
        params: Bundle?
    ): Intent {
        val intent = intentFor(activity, ClassCookiesActivity)
        intent.putExtra("cookies_arguments", arguments)
        if (params != null) {
            intent.putExtras(params)
        }
        return intent
    }

    private fun dashboardIntent(context: Context): Intent =
        intentFor(context, ClassDashboardActivity)

    private fun homeIntent(activity: Activity): Intent =
        intentFor(activity, ClassHomeActivity)

    private fun internetErrorIntent(activity: Activity): Intent =
        intentFor(activity, ClassInternetErrorActivity)

    private fun launcherIntent(context: Context): Intent =
        Intent(context, LauncherActivity::class.java)

    private fun licensesIntent(activity: Activity, arguments: LicensesArguments): Intent {
        val intent = intentFor(activity, ClassLicensesActivity)
        intent.putExtra("licenses_arguments", arguments)
        return intent
    }

    private fun loadOfferIntent(activity: Activity, arguments: LoadOfferArguments): Intent {
        val intent = intentFor(activity, ClassLoadOfferActivity)
        intent.putExtra("load_offer_arguments", arguments)
        return intent
    }

    private fun pinLoginIntent(context: Context): Intent =
        intentFor(context, ClassPinLoginActivity)

    private fun pairIntent(context: Context): Intent =
        intentFor(context, ClassPairActivity)

    private fun paywallIntent(activity: Activity, arguments: PaywallArguments): Intent {
        val intent = intentFor(activity, ClassPaywallActivity)
        intent.putExtra("paywall_arguments", arguments)
        return intent
    }

    private fun prophylacticIntent(context: Context): Intent =
        intentFor(context, ClassProphylacticPackagesActivity)

    private fun webViewIntent(context: Context): Intent =
        intentFor(context, ClassWebViewActivity)

    private fun quotationCompanyIntent(
        activity: Activity,
        arguments: QuotationCompanyArguments
    ): Intent {
        val intent = intentFor(activity, ClassQuotationCompanyActivity)
        intent.putExtra("quotation_company_arguments", arguments)
        return intent
    }

    private fun quotationDistributorIntent(
        activity: Activity,
        arguments: QuotationDistributorArguments
    ): Intent {
        val intent = intentFor(activity, ClassQuotationDistributorActivity)
        intent.putExtra("quotation_distributor_arguments", arguments)
        return intent
    }

    private fun rateAppIntent(activity: Activity): Intent =
        intentFor(activity, ClassRateAppActivity)

    private fun sportPaymentIntent(activity: Activity, arguments: SportPaymentArguments): Intent {
        val intent = intentFor(activity, ClassSportPaymentActivity)
        intent.putExtra("sport_payment_arguments", arguments)
        return intent
    }

    private fun unavailabilityIntent(
        activity: Activity,
        arguments: UnavailabilityArguments
    ): Intent {
        val intent = intentFor(activity, ClassUnavailabilityActivity)
        intent.putExtra("unavailability_arguments", arguments)
        return intent
    }

    private fun voyagerIntent(context: Context): Intent =
        intentFor(context, ClassVoyagerActivity)

    /**
     * On API 33 and above it uses the typed getter. Below that, it reads an untyped Parcelable and
     * casts it safely, so a value of another type comes back as null instead of throwing a
     * ClassCastException.
     */
    private inline fun <reified T : Parcelable> Intent.getParcelableCompat(name: String): T? =
        if (Build.VERSION.SDK_INT >= 33) {
            getParcelableExtra(name, T::class.java)
        } else {
            // The untyped getter is deprecated from API 33 but is the only one available below
            // that level, which is why the warning is suppressed here.
            @Suppress("DEPRECATION")
            getParcelableExtra<Parcelable>(name) as? T
        }
}
