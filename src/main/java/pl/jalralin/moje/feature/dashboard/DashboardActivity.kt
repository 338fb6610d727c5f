/*
 * Hosts the signed-in dashboard: one fragment container, a bottom navigation bar, a toolbar with
 * an optional tab strip, a side drawer and a progress overlay, all reached through the view
 * binding set in onCreate. A tap on a bottom item or toolbar icon, or a press of back, goes first
 * to the current fragment, and only if that fragment does not consume it does navigateTo pick an
 * action. The action either pushes a fragment through showFragment and replaceFragment or opens a
 * web page through openLinkTab and the injected UrlOpener. onCreate subscribes to the view models'
 * LiveData, which then drives the side menu, the menu labels, dialogs, error handling and the
 * messages dot. Intent extras are read on first creation and on each new intent, and their screens
 * are posted with a delay and shown only if the activity is resumed by then.
 */
package pl.jalralin.moje.feature.dashboard

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import analytics.Analytics
import app.activity.BaseSessionActivity
import app.arguments.ContactArguments
import app.arguments.AboutArguments
import app.arguments.DashboardCustomArguments
import app.arguments.DashboardTarget
import app.arguments.PaywallThankYouPageArguments
import delayedpayment.DelayedPaymentThankYouFragment
import pl.jalralin.moje.feature.payments.installments.InstallmentThankYouPageFragment
import pl.jalralin.moje.feature.payments.thyp.PaywallThankYouPageFragment
import pl.jalralin.moje.navigator.arguments.DelayedPaymentThankYouPageArguments
import pt.PaymentViewModel
import app.arguments.DashboardLinkArguments
import app.arguments.DashboardNotificationArguments
import app.arguments.DeepLinkType
import app.arguments.HomeNavigationTarget
import app.arguments.LicensesScreenType
import app.arguments.LoadOfferArguments
import app.arguments.PzuWebViewArguments
import app.bottomnav.BottomNavigationTab
import app.deeplink.DeepLinkNavigator
import app.error.ErrorHandler
import app.links.UrlOpener
import app.navigation3.Screen
import app.session.SessionManager
import app.settings2.SettingsViewModel
import app.ui.ext.showSnackbarText
import app.util3.observeNotNullCopy
import dashboard.DashboardTabFragment
import dashboard.sidemenu.SideMenuAdapter
import initial.SportInitialFragment
import logging.AppLogger
import messages.MessageDetailsFragment
import messages.MessagesListFragment
import navigation.BackHandler
import navigation.CoOwner
import navigation.MenuType
import navigation.NavigationType
import navigation.hasPrimaryNavigationIcon
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.health.views.visit.initial.VisitInitialFragment
import rs.AttachmentRepository
import visit.VisitType
import visit.VisitViewModel
import org.koin.core.parameter.parametersOf
import pl.jalralin.moje.R
import pl.jalralin.moje.core.model.applinks.AppLinkItem
import pl.jalralin.moje.databinding.ActivityDashboardBinding
import pl.jalralin.moje.feature.webview.PakFragment
import pl.jalralin.moje.models.AdvertisementAction
import pl.jalralin.moje.models.SideMenuItemType
import pl.jalralin.moje.network.model.common.DeepLinkDetails
import pl.jalralin.moje.network.model.settings.GeneralSettingsResponse
import screen.ScreenCategory
import screen.TitledScreen
import ui.dialog.DialogHelper
import ui.dialog.PzuDialogArguments
import webview.WebViewHost
import zenritro.HealthTabFragment

/**
 * As a WebViewHost it shows web view requests as a PakFragment pushed into the same container as
 * every other screen.
 */
class DashboardActivity : BaseSessionActivity(), WebViewHost {

    companion object {
        /**
         * Copies every extra of the bundle into the intent. A null bundle gives a plain intent,
         * which on first creation shows only the dashboard tab.
         */
        fun createIntent(context: Context, bundle: Bundle?): Intent {
            val intent = Intent(context, DashboardActivity::class.java)
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            return intent
        }

        /**
         * The arguments go under the key that handleIntentExtras checks first, so a notification
         * wins over any other extra on the same intent.
         */
        fun createIntent(
            context: Context,
            notificationArguments: DashboardNotificationArguments
        ): Intent {
            val intent = Intent(context, DashboardActivity::class.java)
            intent.putExtra("notification_arguments", notificationArguments)
            return intent
        }
    }

    private val analyticsTracker: Analytics by inject()
    private val sessionRepository: SessionManager by inject()

    /**
     * The view models are held by the activity. visitRepository is obtained through the same
     * viewModel delegate even though its type is AttachmentRepository.
     */
    private val homeViewModel: DashboardViewModel by viewModel()
    private val settingsRepository: SettingsViewModel by viewModel()
    private val visitRepository: AttachmentRepository by viewModel()
    /**
     * Null until onCreate assigns it, so a call to openVisitInitial before then skips the reset.
     */
    private var visitViewModel: VisitViewModel? = null
    private val paymentViewModel: PaymentViewModel by viewModel()

    private val dialogLazy: DialogHelper by inject()
    private val trackerLazy: ErrorHandler by inject()
    /**
     * The navigator and the link opener are created with this activity as their parameter.
     */
    private val tabsLazy: DeepLinkNavigator by inject { parametersOf(this) }
    private val urlOpener: UrlOpener by inject { parametersOf(this) }

    /**
     * Set as the first step after super.onCreate. Any member that touches binding before that
     * throws.
     */
    private lateinit var binding: ActivityDashboardBinding
    /**
     * Built with the activity, but its actions only run on clicks, so they may safely use binding
     * and navigator later.
     */
    private val sideMenuItems = SideMenuItems()

    enum class ScreenState { INIT, SHOWN, READ }

    /**
     * A getter rather than a stored value, so it always reads the current binding.
     */
    private val homeToolbarHolder get() = binding.appBarLayout.toolbar
    fun getSelectedItemId(): Int = binding.bottomNavigationView.selectedItemId
    var screenState: ScreenState = ScreenState.INIT
    /**
     * Zero means only the base dashboard fragment is left, because restoreOrNavigate adds that
     * fragment without a back-stack entry.
     */
    private val backStackCount: Int get() = dashboardFragmentManager().backStackEntryCount

    fun dashboardFragmentManager(): FragmentManager = supportFragmentManager

    /**
     * The fragment shown in the container, or null when there is none.
     */
    fun getCurrentFragment(): Fragment? =
        dashboardFragmentManager().findFragmentById(R.id.fragmentContainer)

    val tabLayout: TabLayout
        get() = binding.appBarLayout.tabLayout

    /**
     * Rebuilds the whole list in a fixed order: user name, profile, the form list only when the
     * settings allow it, contact, about and logout. It reads profileItem at call time, so a label
     * copied in by observeSettings shows up. If the adapter is not a SideMenuAdapter, the update
     * is dropped.
     */
    private fun updateSideMenu(settings: GeneralSettingsResponse?, name: String?) {
        val items = mutableListOf<SideMenuItem>()
        items.add(SideMenuItem.SideMenuUsernameItem(name))
        items.add(sideMenuItems.profileItem)

        // Null settings, as on the first call from onCreate, hide the form list entry.
        if (settings?.isLinkItemVisible(Screen.FORM_LIST) == true) {
            items.add(sideMenuItems.formListItem)
        }
        items.add(sideMenuItems.contactItem)
        items.add(sideMenuItems.aboutItem)
        items.add(sideMenuItems.logoutItem)

        (binding.recyclerView.adapter as? SideMenuAdapter)?.setDataset(items.toList())
    }

    /**
     * Confirming logs out and finishes the task. Cancelling, or dismissing the dialog, leaves
     * everything as it was.
     */
    private fun showLogoutDialog() {
        dialogLazy.createDialog(
            this,
            PzuDialogArguments(
                message = getString(R.string.do_you_want_to_logout),
                primaryButtonText = getString(R.string.log_out),
                secondaryButtonText = getString(R.string.cancel),
                primaryButtonAction = {
                    it.dismiss()
                    clearSessionAndFinish()
                },
                secondaryButtonAction = { it.dismiss() },
                isCancelable = true
            )
        ).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come first, because every later step reads binding.
        binding = ActivityDashboardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        visitViewModel = getViewModel<VisitViewModel>()

        // The adapter has to exist before updateSideMenu, which casts it and otherwise skips the
        // update.
        binding.recyclerView.adapter = SideMenuAdapter(emptyList())
        setupBottomNavigation()
        // Locks or unlocks the drawer and installs the toolbar listener that the toolbar icons
        // need.
        setToolbarState(MenuType.HAMBURGER_ICONS)
        // The initial menu has an empty name and no form list entry until settings arrive.
        updateSideMenu(null, "")
        // The observers are tied to this activity's lifecycle and are registered before any screen
        // is shown, so the first values already reach the new screen.
        observeSettings()
        observeMessages()
        observePakLinks()
        observeErrors()
        observeAdsAndMessages()
        observeRateApp()
        observeBackStackReset()
        homeViewModel.observePlayServicesToken()
        // Runs after the observers, so a screen opened from the intent extras finds the menu and
        // toolbar already set up.
        restoreOrNavigate(savedInstanceState)
        requestNotificationPermission()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        AppLogger.info("DashboardActivity - onNewIntent() $intent")
        handleIntentExtras(intent)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results go only to the current screen, not to other fragments.
        getCurrentFragment()?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Registered on every resume and removed in onPause, so only a visible dashboard handles back.
     * The lambda returns true on every path, so back is always consumed here: first by the
     * fragment's own BackHandler, then by its TitledScreen hook, and finally by
     * handleBackNavigation.
     */
    override fun onResume() {
        super.onResume()
        registerBackAction {
            val fragment = getCurrentFragment()

            if (fragment is BackHandler && fragment.onBackPressed()) return@registerBackAction true
            if (fragment is TitledScreen && fragment.onNavigation(ScreenCategory.BACK)) return@registerBackAction true

            handleBackNavigation()
            true
        }
    }

    override fun onPause() {
        super.onPause()
        unregisterBackAction()
    }

    /**
     * On recreation the fragment manager restores the screens itself. Returning early keeps a
     * second dashboard from being stacked and keeps the intent's target from opening again.
     */
    private fun restoreOrNavigate(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) return

        AppLogger.info("DashboardActivity - navigate to dashboard")
        // Replaced without addToBackStack, so this dashboard is the base that a back-stack count
        // of zero refers to.
        dashboardFragmentManager()
            .beginTransaction()
            .replace(R.id.fragmentContainer, DashboardTabFragment.newInstance())
            .commit()

        // The same handling that onNewIntent uses, here applied to the intent that started the
        // activity.
        handleIntentExtras(intent)
    }

    private fun requestNotificationPermission() {
        // The notification permission exists only from API 33. The request runs on every first
        // creation, and its result is not handled in this class.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return
        requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 0)
    }

    /**
     * At the base screen, back asks whether to log out instead of closing the app. Otherwise the
     * overlay is hidden before the pop, so a spinner from the leaving screen does not stay over
     * the previous one.
     */
    private fun handleBackNavigation() {
        if (backStackCount == 0) {
            showLogoutDialog()
        } else {
            hideProgress()
            dashboardFragmentManager().popBackStack()
        }
    }

    // ============ Deep Links Handling ============

    fun handleDeepLink(deepLinkDetails: DeepLinkDetails) {
        // tabsLazy was created with this activity as its parameter, so it navigates from here.
        tabsLazy.navigate(deepLinkDetails.key, deepLinkDetails.url)
    }

    // ============ UI Interactions ============

    fun openDrawer() {
        binding.drawerLayout.openDrawer(binding.navigationView)
    }

    /**
     * The current fragment may consume the category first. For example, a TitledScreen that
     * returns true for BOTTOM_HEALTH keeps the health tab from opening.
     */
    private fun showScreen(screenCategory: ScreenCategory) {
        val screen = getCurrentFragment()
        if (screen is TitledScreen && screen.onNavigation(screenCategory)) {
            return
        }
        navigateTo(screenCategory)
    }

    /**
     * Skips the fragment hook that showScreen applies. TOOLBAR_HOME and BOTTOM_DASHBOARD both lead
     * to the dashboard tab, and BACK behaves like a back press that no fragment handled.
     */
    fun navigateTo(screenCategory: ScreenCategory) {
        when (screenCategory) {
            ScreenCategory.BACK -> handleBackNavigation()
            ScreenCategory.TOOLBAR_HOME -> openDashboardTab()
            ScreenCategory.TOOLBAR_NOTIFICATIONS -> openMessagesList()
            ScreenCategory.TOOLBAR_MESSAGES -> openMessagesTab()
            ScreenCategory.BOTTOM_DASHBOARD -> openDashboardTab()
            ScreenCategory.BOTTOM_SPORT -> openSportTab()
            ScreenCategory.BOTTOM_HEALTH -> openHealthTab()
            ScreenCategory.BOTTOM_FINANCE -> openFinancesTab()
            ScreenCategory.BOTTOM_CLUB -> openClubTab()
        }
    }

    /**
     * Marks the item and moves the indicator without calling onBottomNavItemSelected, so no screen
     * opens. An id missing from the menu does nothing.
     */
    fun checkMenuItem(itemId: Int) {
        findMenuItemById(itemId)?.let {
            it.isChecked = true
            binding.bottomNavigationIndicator.updateForMenuItem(it)
        }
    }

    /**
     * Null while the settings are not loaded yet or when they contain no link for the key.
     */
    fun getLinkItem(key: Screen): AppLinkItem? =
        settingsRepository.getSettings().value?.getLinkItem(key)

    fun setToolbarTitle(title: String) {
        binding.appBarLayout.setToolbarTitle(title)
    }

    // Uses the URL from the settings when present, otherwise a default address for the key.
    fun openLinkTab(key: Screen, bottomNavigationItemId: Int? = null) {
        val settingsItem = getLinkItem(key)
        // Only keys outside the listed ones can end up with a null url, when the settings have no
        // link for them, and then nothing opens.
        val url: String? = when (key) {
            Screen.HEALTH -> settingsItem?.url ?: "https://portal.example/account/health/dashboard"
            Screen.FINANCE -> settingsItem?.url ?: "https://portal.example/account/finance"
            Screen.PZU_POMOCNI_CLUB -> settingsItem?.url ?: "https://club.example"
            Screen.PROFILE -> settingsItem?.url ?: "https://portal.example/account/client/profile"
            Screen.PAYWALL -> settingsItem?.url ?: "https://portal.example/account/client/dashboard"
            Screen.MESSAGES -> settingsItem?.url ?: "https://portal.example/account/client/messages"
            Screen.INDIVIDUAL_OFFERS -> settingsItem?.url ?: "https://portal.example/my-offers"
            Screen.GROUP_OFFERS -> settingsItem?.url ?: "https://portal.example/account/life/offer-details"
            Screen.CONTACT_FOR_LOGIN -> settingsItem?.url ?: "https://portal.example/callback"
            Screen.PZU_JA_PLUS -> settingsItem?.url ?: "https://portal.example/sales/japlus"
            Screen.PZU_NNW_SZKOLNE -> settingsItem?.url ?: "https://portal.example/sales/generic/education"
            Screen.RECURRING_PAYMENTS -> settingsItem?.url ?: "https://portal.example/account/client/dashboard"
            else -> settingsItem?.url
        }
        url?.let {
            when {
                // The club page is not opened here. The view model's result comes back through
                // serviceLink and is shown in observePakLinks.
                key == Screen.PZU_POMOCNI_CLUB -> {
                    homeViewModel.loadServiceLink("CLUB", url, settingsItem?.buttonLabel, bottomNavigationItemId)
                }
                else -> {
                    // Profile, paywall and messages open full screen without the bottom bar. Every
                    // other key keeps it, and bottomNavigationItemId is passed along (null when
                    // called from the side menu or toolbar). For example, openFinancesTab passes
                    // FINANCE with R.id.TABBAR_PAYMENTS and gets a web view with the bottom bar
                    // and that item.
                    val showBottomNavigation = key !in listOf(
                        Screen.PROFILE, Screen.PAYWALL, Screen.MESSAGES
                    )
                    urlOpener.openWebView(
                        url,
                        bottomNavigationVisible = showBottomNavigation,
                        bottomNavigationItemId = bottomNavigationItemId
                    )
                }
            }
        }
    }

    /**
     * Opens a navigation tab's screen.
     */
    fun doToQuizScreen(tab: BottomNavigationTab) = when (tab) {
        // Profile is the only tab, and it opens the profile link full screen.
        BottomNavigationTab.PROFILE -> openLinkTab(Screen.PROFILE)
    }

    /**
     * Opens a screen's link with the given toolbar title, keeping the bottom navigation's selection.
     */
    fun openHiddenScreen(key: Screen, toolbarTitle: String? = null) {
        // Unlike openLinkTab, no default address is used, so a key with no link in the settings
        // passes null to the opener.
        urlOpener.openLinkItem2(getLinkItem(key), toolbarTitle = toolbarTitle)
    }

    fun openLink(linkItem: AppLinkItem?) = urlOpener.openLinkItem2(linkItem)

    /**
     * Same as openLink, with no extra handling.
     */
    fun openAppLink(linkItem: AppLinkItem?) = openLink(linkItem)

    override fun showWebView(arguments: PzuWebViewArguments) {
        // Goes through showFragment, so the overlay is hidden. PakFragment is exempt from the
        // duplicate check, so web views can stack.
        showFragment(PakFragment.newInstance(arguments))
    }

    // ============ Initialization & Setup ============

    private fun findMenuItemById(itemId: Int): MenuItem? =
        binding.bottomNavigationView.menu.findItem(itemId)

    private fun setupBottomNavigation() {
        // The indicator is bound to the bar before the listener is set, so updateForMenuItem and
        // updateForItemId can find their views.
        binding.bottomNavigationIndicator
            .setup(binding.bottomNavigationView)

        binding.bottomNavigationView.setOnItemSelectedListener {
            onBottomNavItemSelected(it)
        }
    }

    /**
     * Logs one analytics event for each known item and maps it to a category. An unknown id logs
     * nothing and opens nothing.
     */
    private fun onBottomNavItemSelected(menuItem: MenuItem): Boolean {
        val category = when (menuItem.itemId) {
            R.id.home_menu_item -> {
                analyticsTracker.logEvent("click desktop")
                ScreenCategory.BOTTOM_DASHBOARD
            }
            R.id.club -> {
                analyticsTracker.logEvent("click klub")
                ScreenCategory.BOTTOM_CLUB
            }
            R.id.nav_health -> {
                analyticsTracker.logEvent("click health")
                ScreenCategory.BOTTOM_HEALTH
            }
            R.id.TABBAR_PAYMENTS -> {
                analyticsTracker.logEvent("click finances")
                ScreenCategory.BOTTOM_FINANCE
            }
            R.id.navigation_sport -> {
                analyticsTracker.logEvent("click sport")
                ScreenCategory.BOTTOM_SPORT
            }
            else -> null
        }

        category?.let { showScreen(it) }
        // Returning false keeps the bar from selecting the tapped item itself. The tab's open
        // method checks it and moves the indicator, so a fragment that consumes the category
        // leaves the selection as it was.
        return false
    }

    // ============ UI State Management ============

    fun setToolbarState(menuType: MenuType) {
        // The drawer can be swiped open only when the toolbar shows its primary navigation icon.
        // Otherwise it is locked closed, which stops the side menu from opening over a deeper
        // screen.
        if (menuType.hasPrimaryNavigationIcon()) {
            binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        } else {
            binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }

        binding.appBarLayout.setupToolbar(menuType)

        // A new listener replaces the old one on each call, so the last menu type decides what the
        // navigation icon does.
        homeToolbarHolder.setListener(object : CoOwner {
            override fun onLogoClick() {
                showScreen(ScreenCategory.TOOLBAR_HOME)
            }

            override fun onNotificationsClick() {
                showScreen(ScreenCategory.TOOLBAR_NOTIFICATIONS)
            }

            override fun onMessagesClick() {
                showScreen(ScreenCategory.TOOLBAR_MESSAGES)
            }

            // The hamburger opens the side menu; the back arrow goes back.
            override fun onNavigationClick(state: NavigationType) {
                if (state.hasPrimaryNavigationIcon()) openDrawer() else dispatchOnBackPressed()
            }
        })
    }

    /**
     * The bar, its indicator and the divider are always shown or hidden together.
     */
    fun showBottomNavigation() {
        binding.bottomNavigationView.visibility = View.VISIBLE
        binding.bottomNavigationIndicator.visibility = View.VISIBLE
        binding.dividerView.visibility = View.VISIBLE
    }

    fun hideBottomNavigation() {
        binding.bottomNavigationView.visibility = View.GONE
        binding.bottomNavigationIndicator.visibility = View.GONE
        binding.dividerView.visibility = View.GONE
    }

    /**
     * Null text or colour is passed through to the loader as it is. hideProgress resets both, so
     * each show starts from a clean state.
     */
    fun showProgress(text: String?, bgColorRes: Int?) {
        binding.progressLoader.let { view ->
            view.bgColorRes = bgColorRes
            view.titleText = text
            view.visibility = View.VISIBLE
        }
    }

    fun hideProgress() {
        binding.progressLoader.let { view ->
            view.titleText = null
            view.bgColorRes = null
            view.visibility = View.GONE
        }
    }

    fun refreshViewModel() {
        // The result arrives through inAppMessageState, which observeAdsAndMessages turns into a
        // dialog.
        homeViewModel.loadInAppMessage()
    }

    /**
     * A negative duration keeps the snackbar's short length.
     */
    fun showSnackBar(message: String, title: String?, durationMs: Int) {
        // For example, -1 from handleIntentExtras gives LENGTH_SHORT, while 3000 is passed through
        // unchanged.
        val length = if (durationMs < 0) Snackbar.LENGTH_SHORT else durationMs
        // With a title, the title is the main text and the message the second line. Without one,
        // the message is the main text and there is no second line.
        binding.coordinatorLayout.showSnackbarText(title ?: message, message.takeIf { title != null }, length)
    }

    // ============ Side Menu ============

    inner class SideMenuItems {
        /**
         * A var, because observeSettings replaces it with a copy that carries the label from the
         * settings. The other items never change.
         */
        var profileItem = SideMenuItem.SideMenuActionItem(
            SideMenuItemType.PROFILE,
            action = { openSideMenuScreen(Screen.PROFILE) }
        )

        val formListItem = SideMenuItem.SideMenuActionItem(
            SideMenuItemType.FORM_LIST,
            action = { openSideMenuScreen(Screen.FORM_LIST) }
        )

        /**
         * Closes the drawer before leaving, so it is closed when the user comes back.
         */
        val contactItem = SideMenuItem.SideMenuActionItem(
            SideMenuItemType.CONTACT,
            action = { closeDrawerIfOpen(); navigator.openContact(this@DashboardActivity, ContactArguments(HomeNavigationTarget.HOME)) }
        )

        val aboutItem = SideMenuItem.SideMenuActionItem(
            SideMenuItemType.ABOUT_APPLICATION,
            action = { closeDrawerIfOpen(); navigator.openAbout(this@DashboardActivity, AboutArguments(LicensesScreenType.HOME)) }
        )

        val logoutItem = SideMenuItem.SideMenuActionItem(
            SideMenuItemType.LOGOUT,
            action = { closeDrawerIfOpen(); showLogoutDialog() }
        )
    }

    /**
     * Closes every open drawer, and does nothing when none is open.
     */
    fun closeDrawerIfOpen() = binding.drawerLayout.closeDrawers()

    private fun openSideMenuScreen(screen: Screen) {
        closeDrawerIfOpen()
        openLinkTab(screen)
    }

    // ============ Fragments ============

    /**
     * Pops every screen above the dashboard, so back does not return to them.
     */
    fun clearNavigation() {
        // The pop is asynchronous, so getCurrentFragment returns the old screen until the fragment
        // manager runs it.
        dashboardFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    /**
     * The spacing between the items of a screen's horizontal lists.
     */
    fun getItemSpacing(): Int = resources.getDimensionPixelSize(R.dimen.spacing_l)

    /**
     * Pops back to the first fragment of exactly fragmentClass. If remove is true, that fragment
     * is popped as well. The given fragment is then shown, on every path, including when nothing
     * matched.
     */
    fun popToFragment(
        fragmentClass: Class<*>,
        remove: Boolean,
        fragment: Fragment?,
        finishCallback: (() -> Unit)?
    ) {
        // The count is taken before popping, so the loop stays bounded while the real count
        // shrinks. It hides the property of the same name.
        val backStackCount = dashboardFragmentManager().backStackEntryCount

        var isObjectFound = false

        // Pops one entry at a time and checks the top fragment after each pop, at most as many
        // times as there were entries. For example, with entries [A, B, C] and C on top, looking
        // for A pops twice: first B is on top, then A.
        for (i in 0..<backStackCount) {
            // The immediate pop runs synchronously, so the current fragment already reflects this
            // pop when it is checked below.
            dashboardFragmentManager().popBackStackImmediate()

            val currentObject = getCurrentFragment()
            // No fragment is left. The replacement is shown and finishCallback runs, and this is
            // the only path that invokes finishCallback.
            if (currentObject == null) {
                AppLogger.warn(
                    "popToFragment(): getCurrentFragment() null",
                    mapOf("Fragment" to fragmentClass.name)
                )
                fragment?.let { showFragment(it) }
                finishCallback?.invoke()
                return
            }

            // Exact class match, so a subclass of fragmentClass does not count as found.
            if (currentObject.javaClass == fragmentClass) {
                isObjectFound = true
                if (remove) {
                    dashboardFragmentManager().popBackStackImmediate()
                }
                fragment?.let { showFragment(it) }
                break
            }
        }

        if (!isObjectFound) {
            // Reached when the loop ran out of entries without a match, after the whole back stack
            // has been popped.
            AppLogger.warn(
                "popToFragment(): fragment not present in back stack, popped too much",
                mapOf("Fragment" to fragmentClass.name)
            )
            fragment?.let { showFragment(it) }
        }
    }

    fun showFragment(fragment: Fragment) {
        // Hides the overlay first, so a loading screen never stays over the new fragment.
        hideProgress()
        replaceFragment(fragment)
    }

    // Same screen is not pushed twice, except for web and message details screens.
    private fun replaceFragment(fragment: Fragment) {
        val current = getCurrentFragment()
        // Exact class match only. PakFragment and MessageDetailsFragment may be pushed on top of
        // themselves, for example two messages in a row.
        if (fragment !is PakFragment && fragment !is MessageDetailsFragment && current != null &&
            current.javaClass == fragment.javaClass
        ) {
            return
        }
        // The simple class name is both the fragment tag and the back-stack name, for example
        // "MessagesListFragment".
        val tag = fragment.javaClass.simpleName
        // The commit is asynchronous, so the new fragment is not current until the fragment
        // manager runs the transaction.
        dashboardFragmentManager()
            .beginTransaction()
            .replace(R.id.fragmentContainer, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }

    /**
     * Deep links without extraData1 arrive here with an empty id.
     */
    fun openPaywall(transactionId: String) {
        navigator.openPayment(this, transactionId)
    }

    fun openVoyagerInitial() {
        navigator.openVoyager(this)
    }

    fun openVisitInitial(visitType: VisitType, setNewCategory: Boolean = true) {
        // true starts a new visit by resetting the view model and preparing the repository before
        // the screen. false keeps the current visit's state.
        if (setNewCategory) {
            visitViewModel?.reset()
            visitRepository.prepare(this)
        }
        showFragment(VisitInitialFragment.newInstance(visitType))
    }

    // ============ Tab Management ============

    fun resetTabLayout() {
        // Clearing the listeners as well keeps an old screen's handler from firing on the next
        // screen's tabs.
        tabLayout.removeAllTabs()
        tabLayout.clearOnTabSelectedListeners()
    }

    fun showTabLayout() {
        tabLayout.visibility = View.VISIBLE
        // For example, four tabs scroll, while three or fewer share the width.
        if (tabLayout.tabCount > 3) {
            tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        } else {
            tabLayout.tabMode = TabLayout.MODE_FIXED
        }
    }

    fun hideTabLayout() {
        tabLayout.visibility = View.GONE
    }

    // ============ Navigation Event Observers ============

    private fun observeBackStackReset() {
        // The base screen back on top shows the bottom navigation on the home item again.
        dashboardFragmentManager().addOnBackStackChangedListener {
            if (backStackCount == 0) checkMenuItem(R.id.home_menu_item)
        }
    }

    private fun observeErrors() {
        // Each non-null state goes to the error handler, together with this activity.
        homeViewModel.stateData.observeNotNullCopy(this) { trackerLazy.handleError(it, this) }
    }

    private fun observePakLinks() {
        // The link is cleared once it has been opened, so it does not reopen when LiveData
        // delivers its last value again.
        homeViewModel.serviceLink.observeNotNullCopy(this) { link ->
            link ?: return@observeNotNullCopy
            urlOpener.openWebView(link.url, link.label, bottomNavigationVisible = true, bottomNavigationItemId = link.position)
            homeViewModel.clearServiceLink()
        }
    }

    private fun observeAdsAndMessages() {
        homeViewModel.advertisement.observeNotNullCopy(this) { ad ->
            dialogLazy.createDialog(
                this,
                PzuDialogArguments(
                    title = ad.title,
                    message = ad.message,
                    primaryButtonText = getString(R.string.ok),
                    primaryButtonAction = {
                        it.dismiss()
                        // Only DEEP_LINK ads lead anywhere.
                        if (ad.action == AdvertisementAction.DEEP_LINK) handleDeepLink(ad.data)
                    }
                )
            ).show()
            // Cleared right after showing, so a redelivered value does not bring the same ad back.
            homeViewModel.advertisement.value = null
        }

        homeViewModel.inAppMessageState.observeNotNullCopy(this) {
            // Only a Loaded state with a message opens a dialog. Other states are ignored.
            if (it is DashboardViewModel.InAppMessageState.Loaded) {
                it.iam?.let { item ->
                    dialogLazy.createDialog(
                        this,
                        PzuDialogArguments(
                            title = item.title.orEmpty(),
                            message = item.message.orEmpty(),
                            primaryButtonText = getString(R.string.ok),
                            primaryButtonAction = { dialog -> dialog.dismiss() }
                        )
                    ).show()
                    // Marked shown only after a dialog was shown. A loaded state with no message
                    // stays loaded.
                    homeViewModel.inAppMessageState.value = DashboardViewModel.InAppMessageState.Showed
                }
            }
        }
    }

    private fun observeMessages() {
        // The toolbar decides about the dot from the list of messages.
        homeViewModel.messages.observeNotNullCopy(this) { messages ->
            homeToolbarHolder.setMessagesDot(messages.messages)
        }
    }

    // Applies labels from the settings to the bottom navigation and the side menu.
    private fun observeSettings() {
        settingsRepository.liveSettings().observeNotNullCopy(this) { settings ->
            settings.links?.forEach { link ->
                val label = link.buttonLabel ?: return@forEach
                when (link.key) {
                    Screen.HEALTH -> findMenuItemById(R.id.nav_health)?.setTitle(label)
                    Screen.FINANCE -> findMenuItemById(R.id.TABBAR_PAYMENTS)?.setTitle(label)
                    Screen.PZU_POMOCNI_CLUB -> findMenuItemById(R.id.club)?.setTitle(label)
                    Screen.PROFILE ->
                        sideMenuItems.profileItem = sideMenuItems.profileItem.copy(backendLabel = label)
                    else -> {}
                }
            }

            // Rebuilt after the profile label was copied in, so the menu shows it. A missing user
            // name is passed on as null.
            updateSideMenu(settings, settings.userProfile?.userName)
        }
    }

    private fun observeRateApp() {
        // Only true opens the rating screen.
        homeViewModel.ratingPrompt.observeNotNullCopy(this) {
            if (it) navigator.openRateApp(this)
        }
    }

    // ============ Tab Navigation ============

    private fun openDashboardTab() {
        // The selection moves at once, and the fragment follows after a short delay posted on the
        // drawer layout. If the current screen is already a DashboardTabFragment, replaceFragment
        // ignores the new one.
        binding.bottomNavigationIndicator.updateForItemId(R.id.home_menu_item)
        findMenuItemById(R.id.home_menu_item)?.isChecked = true
        binding.drawerLayout.postDelayed({
            val fragment = DashboardTabFragment.newInstance()
            showFragment(fragment)
        }, 200)
    }

    private fun openSportTab() {
        binding.bottomNavigationIndicator.updateForItemId(R.id.navigation_sport)
        findMenuItemById(R.id.navigation_sport)?.isChecked = true
        binding.drawerLayout.postDelayed({
            showFragment(SportInitialFragment.newInstance())
        }, 200)
    }

    private fun openHealthTab() {
        binding.bottomNavigationIndicator.updateForItemId(R.id.nav_health)
        findMenuItemById(R.id.nav_health)?.isChecked = true
        binding.drawerLayout.postDelayed({
            showFragment(HealthTabFragment.newInstance())
        }, 200)
    }

    private fun openFinancesTab() {
        binding.bottomNavigationIndicator.updateForItemId(R.id.TABBAR_PAYMENTS)
        findMenuItemById(R.id.TABBAR_PAYMENTS)?.isChecked = true
        binding.drawerLayout.postDelayed({
            // Finance and club open links, not fragments: finance in a web view, and club through
            // the view model's service link.
            openLinkTab(Screen.FINANCE, R.id.TABBAR_PAYMENTS)
        }, 200)
    }

    private fun openClubTab() {
        binding.bottomNavigationIndicator.updateForItemId(R.id.club)
        findMenuItemById(R.id.club)?.isChecked = true
        binding.drawerLayout.postDelayed({
            openLinkTab(Screen.PZU_POMOCNI_CLUB, R.id.club)
        }, 200)
    }

    private fun openMessagesTab() {
        // Opens full screen, because openLinkTab hides the bottom bar for messages.
        openLinkTab(Screen.MESSAGES)
    }

    private fun openMessagesList() {
        // The notifications icon shows the message list inside the app, while the messages icon
        // opens a web page.
        showFragment(MessagesListFragment())
    }

    // ============ Private Helpers ============

    private fun clearSessionAndFinish() {
        // Logs out before opening the launcher. finishAndRemoveTask then removes the task, so back
        // cannot return to the dashboard.
        sessionRepository.logout()
        navigator.openLauncher(this)
        finishAndRemoveTask()
    }

    private fun handleIntentExtras(intent: Intent) {
        AppLogger.info("DashboardActivity - handle extra arguments")

        // Used only for posting delayed work.
        val rootView = binding.drawerLayout

        // Only the first matching extra is handled, in this order: notification, deep link, web
        // view, custom arguments.
        when {
            intent.hasExtra("notification_arguments") -> {
                // A missing or wrongly typed value ends the handling, without trying the other
                // keys.
                val notificationArgs = intent.parcelable<DashboardNotificationArguments>("notification_arguments") ?: return
                // Checks again when the post runs. If the activity is not resumed by then, the
                // screen is dropped, not retried.
                rootView.postDelayed({
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        showFragment(MessageDetailsFragment.newInstance(notificationArgs.notification, notificationArgs.messageSource))
                    }
                }, 250)
            }

            intent.hasExtra("deep_link_arguments") -> {
                val deepLinkArgs = intent.parcelable<DashboardLinkArguments>("deep_link_arguments") ?: return
                rootView.postDelayed({
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        when (deepLinkArgs.type) {
                            DeepLinkType.PAYWALL -> {
                                openPaywall(deepLinkArgs.extraData1 ?: "")
                            }
                            DeepLinkType.VOYAGER -> openVoyagerInitial()
                            // The four extra fields become the offer arguments as they are, nulls
                            // included.
                            DeepLinkType.OFFER -> navigator.openLoadOffer(this, LoadOfferArguments(deepLinkArgs.extraData1, deepLinkArgs.extraData2, deepLinkArgs.extraData3, deepLinkArgs.extraData4))
                            else -> {}
                        }
                    }
                }, 250)
            }

            intent.hasExtra("pzu_web_view_arguments") -> {
                val webViewArgs = intent.parcelable<PzuWebViewArguments>("pzu_web_view_arguments") ?: return
                rootView.postDelayed({
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        showWebView(webViewArgs)
                    }
                }, 250)
            }

            intent.hasExtra("dashboard_custom_arguments") -> {
                val customArgs = intent.parcelable<DashboardCustomArguments>("dashboard_custom_arguments") ?: return
                // Shown at once, even when no page follows.
                customArgs.snackBarMessage?.let { showSnackBar(it, null, -1) }
                // A payment's result page, with its arguments under the keys ActivityNavigator puts them.
                val page = when (customArgs.customRedirect) {
                    DashboardTarget.PAYWALL_THYP -> intent.parcelable<PaywallThankYouPageArguments>("paywall_thyp_arguments")
                        ?.let { PaywallThankYouPageFragment.newInstance(it) }
                    // The fragment gets no arguments. The payment data are put on the shared
                    // payment view model instead, with default arguments when the extra is
                    // missing, so this branch always yields a page.
                    DashboardTarget.INSTALLMENT_THYP -> InstallmentThankYouPageFragment.create().also {
                        paymentViewModel.paymentData = intent.parcelable("paywall_thyp_arguments") ?: PaywallThankYouPageArguments()
                    }
                    DashboardTarget.DELAYED_PAYMENT_THYP -> intent.parcelable<DelayedPaymentThankYouPageArguments>("delayed_payment_thyp_arguments")
                        ?.let { DelayedPaymentThankYouFragment.newInstance(it) }
                    null -> null
                } ?: return
                rootView.postDelayed({
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) showFragment(page)
                }, 250)
            }
        }
    }

    /**
     * From API 33 the typed getter is used. Older versions read the value untyped and cast it, so
     * a value of another type gives null, not an exception.
     */
    private inline fun <reified T : android.os.Parcelable> Intent.parcelable(key: String): T? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getParcelableExtra(key, T::class.java)
        } else {
            @Suppress("DEPRECATION")
            getParcelableExtra<android.os.Parcelable>(key) as? T
        }
}
