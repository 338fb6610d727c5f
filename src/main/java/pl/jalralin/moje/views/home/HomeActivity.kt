package pl.jalralin.moje.views.home

import app.util3.observeNotNullCopy
import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.google.android.material.tabs.TabLayout
import ads.AdDialogContent
import ads.AlertDialogHandle
import analytics.Analytics
import attachments.AttachmentRepository
import banners.BannerViewModel
import base.BottomNavController
import base.ScreenActivity
import databinding.HomeBinding
import ui.dialog.DialogConfig
import ui.dialog.DialogController
import dialogs.DialogInstance
import app.error.ErrorHandler
import events.BottomNavEvent
import events.NavigationEvent
import keyboard.KeyboardUtils
import links.LinkItemKey
import logging.AppLogger
import navigation.DeepLinkArguments
import navigation.DeepLinkType
import navigation.NotificationArguments
import notifications.NotificationsRepository
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import packages.BuyPackageViewModel
import pak.LinkSource
import pak.PakArguments
import payment.PaymentViewModel
import permissions.PermissionRequester
import navigation.BackHandler
import screen.ScreenCategory
import screen.TitledScreen
import session.SessionRepository
import settings.SettingsRepository
import dashboard.sidemenu.SideMenuAdapter
import sport.SportViewModel
import tabs.TabsRepository
import navigation.MenuType
import toolbar.ToolbarListener
import toolbar.hasSideMenu
import tracking.AnalyticsRepository
import viewutils.ViewUtils
import visit.VisitType
import visit.VisitViewModel
import pl.jalralin.moje.R
import pl.jalralin.moje.common.toolbar.HomeToolbar
import pl.jalralin.moje.components.webview.pak.PakFragment
import pl.jalralin.moje.feature.payments.paywall.PaywallFragment
import pl.jalralin.moje.feature.settings.general.GeneralSettingsResponse
import pl.jalralin.moje.feature.settings.model.LinkItem
import pl.jalralin.moje.feature.voyager.initial.VoyagerInitialFragment
import pl.jalralin.moje.health.views.tab.HealthTabFragment
import pl.jalralin.moje.health.views.visit.initial.VisitInitialFragment
import pl.jalralin.moje.models.AdvertisementAction
import pl.jalralin.moje.models.DeepLinkDetails
import pl.jalralin.moje.models.SideMenuItem
import pl.jalralin.moje.models.SideMenuItemType
import pl.jalralin.moje.models.usermanager.UserStateProvider
import pl.jalralin.moje.views.about.AboutComposeFragment
import pl.jalralin.moje.views.contact.ContactFragment
import pl.jalralin.moje.views.discount.DiscountListFragment
import pl.jalralin.moje.views.messages.MessagesDetailsFragment
import pl.jalralin.moje.views.messages.MessagesListFragment
import pl.jalralin.moje.views.pinLogin.PINLoginActivity
import pl.jalralin.moje.views.rateApp.RateAppActivity
import pl.jalralin.moje.views.tabs.DashboardTabFragment
import home3.HomeViewModel

/**
 * Hosts the home screens in fragmentContainer, with the dashboard as the base. It also owns the
 * bottom navigation, the toolbar and the side menu.
 */
class HomeActivity : ScreenActivity(), BottomNavController {

    companion object {
        fun createIntent(context: Context, bundle: Bundle?): Intent {
            val intent = Intent(context, HomeActivity::class.java)
            if (bundle != null) {
                // With no bundle the intent carries no extras, and the activity opens on the
                // dashboard only.
                intent.putExtras(bundle)
            }
            return intent
        }

        fun createNotificationIntent(
            context: Context,
            notificationArguments: NotificationArguments
        ): Intent {
            val intent = Intent(context, HomeActivity::class.java)
            // This key must match the one checked in restoreOrNavigate and handleIntentExtras.
            intent.putExtra("notification_arguments", notificationArguments)
            return intent
        }
    }

    private val analyticsTracker: Analytics by inject()
    private val analyticsRepository: AnalyticsRepository by inject()
    private val sessionRepository: SessionRepository by inject()

    private val homeViewModel: HomeViewModel by viewModel()
    private val visitRepository: AttachmentRepository by viewModel()
    private val settingsRepository: SettingsRepository by viewModel()

    private var isDrawerOpenLocked: Boolean = false
    private var visitViewModel: VisitViewModel? = null
    private var startupViewModel: PaymentViewModel? = null
    private var bannerViewModel: BannerViewModel? = null
    private var tabViewModel: BuyPackageViewModel? = null
    private var profileViewModel: SportViewModel? = null

    private val userStateLazy: UserStateProvider by inject()
    private val dialogLazy: DialogController by inject()
    private val trackerLazy: ErrorHandler by inject()
    /**
     * The repository is created with this activity as its parameter.
     */
    private val tabsLazy: TabsRepository by inject { parametersOf(this) }

    private val notificationsLazy: NotificationsRepository by inject()
    private lateinit var binding: HomeBinding
    private var isBottomNavVisible: Boolean = false
    private val sideMenuItems = SideMenuItems()

    enum class ScreenState { INIT, SHOWN, READ }

    private val homeToolbarHolder: HomeToolbar get() = binding.appBar.toolbar
    val selectedItemId: Int get() = binding.bottomNavigation.selectedItemId
    /**
     * Both read the same bottom navigation selection.
     */
    val selectedMenuItemId: Int get() = binding.bottomNavigation.selectedItemId
    var screenState: ScreenState = ScreenState.INIT
    val bottomNavHeight: Int get() = binding.bottomNavigationContainer.height
    private val backStackCount: Int get() = contentFragmentManager().backStackEntryCount

    val currentFragment: Fragment?
        get() {
            // Only HomeBaseFragment instances count. The last one in the manager's list is taken
            // as the current screen, and null is returned when there is none.
            return if (contentFragmentManager().fragments.isNotEmpty()) {
                contentFragmentManager().fragments.findLast { it is HomeBaseFragment }
            } else {
                null
            }
        }

    val tabLayout: TabLayout
        get() = binding.appBar.tabLayout

    private fun updateSideMenu(settings: GeneralSettingsResponse?, name: String?) {
        val items = mutableListOf<SideMenuItem>()
        // The username row is always first and logout always last.
        items.add(SideMenuItem.SideMenuUsernameItem(name))
        items.add(sideMenuItems.profileItem)

        // Null settings, as on the first call from onCreate, hide the paywall entry.
        if (settings?.isLinkItemVisible(LinkItemKey.PAYWALL) == true) {
            items.add(sideMenuItems.paywallItem)
        }
        items.add(sideMenuItems.contactItem)
        items.add(sideMenuItems.aboutItem)
        items.add(sideMenuItems.logoutItem)

        (binding.sideMenuRecycler.adapter as? SideMenuAdapter)?.submitItems(items.toList())
    }

    private fun showLogoutDialog() {
        // Shared by the cancel button and dismissal, so both are tracked as a cancelled logout.
        val onCancel: (DialogInstance) -> Unit = {
            analyticsTracker.track(NavigationEvent.logoutCancelled())
            it.dismiss()
        }
        dialogLazy.create(
            this,
            DialogConfig(
                iconRes = R.drawable.icon_info,
                message = getString(R.string.do_you_want_to_logout),
                positiveText = getString(R.string.log_out),
                negativeText = getString(R.string.cancel),
                positiveClick = {
                    it.dismiss()
                    analyticsTracker.track(NavigationEvent.logoutConfirmed())
                    clearSessionAndFinish()
                },
                negativeClick = onCancel,
                dismissClick = onCancel,
                cancelable = true
            )
        ).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // False means this activity is already finishing, so no view models, observers or menus
        // are set up.
        if (!restoreOrNavigate(savedInstanceState)) {
            return
        }

        visitViewModel = getViewModel<VisitViewModel>()
        startupViewModel = getViewModel<PaymentViewModel>()
        bannerViewModel = getViewModel<BannerViewModel>()
        tabViewModel = getViewModel<BuyPackageViewModel>()
        profileViewModel = getViewModel<SportViewModel>()

        // The adapter must be set before the first updateSideMenu call. Otherwise the cast below
        // fails and no items are submitted.
        binding.sideMenuRecycler.adapter = SideMenuAdapter(emptyList())
        homeViewModel.loadData()
        notificationsLazy.sync()
        setupBottomNavigation()
        setToolbarState(MenuType.HAMBURGER_ICONS)
        // The initial menu has an empty name and no paywall entry until settings arrive.
        updateSideMenu(null, "")
        observeSettings()
        observeMessages()
        observePakLinks()
        observeErrors()
        observeAdsAndMessages()
        observeRateApp()
        observeBackStackReset()
        requestNotificationPermission()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        AppLogger.info("HomeActivity - onNewIntent() $intent")
        if (intent != null) {
            handleIntentExtras(intent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results go only to the current HomeBaseFragment, not to other fragments.
        currentFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        currentFragment?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onStart() {
        super.onStart()
        // Registered only between onStart and onStop, so bottom-bar calls reach this activity only
        // while it is started.
        registerBottomNavController(this)
    }

    override fun onStop() {
        super.onStop()
        unregisterBottomNavController()
    }

    override fun onBackPressed() {
        // While the flag set by setBottomBarVisible is true, back only hides the keyboard and
        // never navigates.
        if (isDrawerOpenLocked) {
            KeyboardUtils.hideKeyboard(this)
            return
        }
        val fragment = currentFragment

        // The fragment's own back handler goes first, then its BACK navigation hook, and only then
        // the default pop or logout.
        if (fragment is BackHandler && fragment.handleBackPressed()) return
        if (fragment is TitledScreen && fragment.onNavigation(ScreenCategory.BACK)) return

        handleBackNavigation()
    }

    private fun restoreOrNavigate(savedInstanceState: Bundle?): Boolean {
        // On recreation the fragment manager restores the screens itself. No dashboard is added
        // and the intent extras are not handled again.
        if (savedInstanceState != null) {
            if (userStateLazy.isUserSignedOut()) {
                startActivity(PINLoginActivity.newIntent(this))
                finishAffinity()
                return false
            }
            return true
        }

        // A push or deep link arriving while signed out goes to PIN login with the same extras, so
        // they can be passed on after login.
        if (userStateLazy.isUserSignedOut() &&
            (intent.hasExtra("notification_arguments") ||
             intent.hasExtra("deep_link_arguments"))
        ) {
            AppLogger.info("HomeActivity - Push/DeepLink - navigate to login")
            startActivity(PINLoginActivity.newIntent(this, intent.extras))
            finish()
            return false
        }

        if (tabViewModel?.isPurchasePending() == true) {
            tabViewModel?.resumePurchase()
        }

        AppLogger.info("HomeActivity - navigate to dashboard")
        // The dashboard is added without addToBackStack, so it is the base screen. While it shows,
        // backStackCount is 0 and back opens the logout dialog.
        contentFragmentManager()
            .beginTransaction()
            .replace(R.id.fragmentContainer, DashboardTabFragment())
            .commit()

        handleIntentExtras(intent)
        return true
    }

    private fun requestNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33. The result is ignored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return
        val permission = arrayOf(Manifest.permission.POST_NOTIFICATIONS)
        PermissionRequester(this, permission, onResult = {}).request()
    }

    private fun handleBackNavigation() {
        // Runs before the pop, while the PakFragment is still the current fragment.
        notifyOfeClosedIfNeeded()

        // At the base screen, back asks to log out instead of closing the activity.
        if (backStackCount == 0) {
            showLogoutDialog()
        } else {
            hideProgress()
            contentFragmentManager().popBackStack()
        }
    }

    // ============ Deep Links Handling ============

    fun handleDeepLink(deepLinkDetails: DeepLinkDetails) {
        tabsLazy.openDeepLink(deepLinkDetails.key, deepLinkDetails.url)
    }

    // ============ UI Interactions ============

    fun openDrawer() {
        binding.rootLayout.openDrawer(binding.navigationDrawer)
    }

    private fun showScreen(screenCategory: ScreenCategory) {
        val screen = currentFragment
        // The current screen can take over the navigation. navigateTo skips this hook.
        if (screen is TitledScreen && screen.onNavigation(screenCategory)) {
            return
        }
        navigateTo(screenCategory)
    }

    /**
     * Categories not listed here are ignored.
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
            else -> { /* Do nothing */
            }
        }
    }

    fun checkMenuItem(itemId: Int) {
        findMenuItemById(itemId)?.let {
            it.isChecked = true
            binding.bottomIndicator.moveToMenuItem(it)
        }
    }

    /**
     * Null until the general settings have loaded, or when the key is absent.
     */
    fun getLinkItem(key: LinkItemKey): LinkItem? =
        settingsRepository.generalSettings.value?.getLinkItem(key)

    fun setToolbarTitle(title: String) {
        binding.appBar.setToolbarTitle(title)
    }

    // Uses the URL from the settings when present, otherwise a default address for the key.
    fun openLinkTab(key: LinkItemKey, bottomNavigationItemId: Int? = null) {
        val settings = settingsRepository.generalSettings.value
        val settingsItem = settings?.getLinkItem(key)
        // The settings URL wins. Until settings load, the default for the key is used. Keys not
        // listed give null and nothing opens.
        val url: String? = when (key) {
            LinkItemKey.HEALTH -> settingsItem?.url ?: "https://portal.example/account/health/dashboard"
            LinkItemKey.FINANCE -> settingsItem?.url ?: "https://portal.example/account/finance"
            LinkItemKey.PZU_POMOCNI_CLUB -> settingsItem?.url ?: "https://club.example"
            LinkItemKey.PROFILE -> settingsItem?.url ?: "https://portal.example/account/client/profile"
            LinkItemKey.PAYWALL -> settingsItem?.url ?: "https://portal.example/account/client/dashboard"
            LinkItemKey.MESSAGES -> settingsItem?.url ?: "https://portal.example/account/client/messages"
            LinkItemKey.INDIVIDUAL_OFFERS -> settingsItem?.url ?: "https://portal.example/my-offers"
            LinkItemKey.GROUP_OFFERS -> settingsItem?.url ?: "https://portal.example/account/life/offer-details"
            LinkItemKey.CONTACT_FOR_LOGIN -> settingsItem?.url ?: "https://portal.example/callback"
            LinkItemKey.PZU_DOM -> settingsItem?.url ?: "https://portal.example/insurer/home/landing"
            LinkItemKey.PZU_AUTO -> settingsItem?.url ?: "https://portal.example/insurer/sales"
            LinkItemKey.PZU_JA_PLUS -> settingsItem?.url ?: "https://portal.example/sales/japlus"
            LinkItemKey.PZU_NNW_SZKOLNE -> settingsItem?.url ?: "https://portal.example/sales/generic/education"
            LinkItemKey.PZU_AUTO_OPONY -> settingsItem?.url ?: "https://portal.example/sales/generic/tires"
            LinkItemKey.PZU_NA_WYPADEK_NOWOTWORU -> settingsItem?.url
                ?: "https://portal.example/sales/generic/Oncological"
            LinkItemKey.RECURRING_PAYMENTS -> settingsItem?.url ?: "https://portal.example/account/client/dashboard"
            else -> null
        }
        url?.let {
            when {
                // The club page is not opened here. The view model's result comes back through
                // pakLinkEvent and is shown in observePakLinks.
                key == LinkItemKey.PZU_POMOCNI_CLUB -> {
                    homeViewModel.requestPakLink("CLUB", url, bottomNavigationItemId)
                }
                else -> {
                    // Profile, paywall and messages open without the bottom navigation. All other
                    // link screens keep it.
                    val showBottomNavigation = key !in listOf(
                        LinkItemKey.PROFILE, LinkItemKey.PAYWALL, LinkItemKey.MESSAGES
                    )
                    showFragment(
                        PakFragment.newInstance(
                            PakArguments(
                                pak = url,
                                includeToken = true,
                                selectedMenuItem = bottomNavigationItemId,
                                showBottomNavigation = showBottomNavigation
                            )
                        )
                    )
                }
            }
        }
    }

    // ============ Initialization & Setup ============

    private fun findMenuItemById(itemId: Int): MenuItem? {
        val menu = binding.bottomNavigation.menu
        for (index in 0 until menu.size()) {
            val item = menu.getItem(index)
            if (item.itemId == itemId) return item
        }
        return null
    }

    private fun setupBottomNavigation() {
        binding.bottomIndicator
            .setup(binding.bottomNavigation)

        binding.bottomNavigation.setOnItemSelectedListener {
            onBottomNavItemSelected(it)
        }
    }

    private fun onBottomNavItemSelected(menuItem: MenuItem): Boolean {
        val category = when (menuItem.itemId) {
            R.id.desktop -> {
                analyticsTracker.track(BottomNavEvent.desktopClicked())
                analyticsRepository.logEvent("click desktop")
                ScreenCategory.BOTTOM_DASHBOARD
            }
            R.id.club -> {
                analyticsTracker.track(BottomNavEvent.clubClicked())
                analyticsRepository.logEvent("click klub")
                ScreenCategory.BOTTOM_CLUB
            }
            R.id.health -> {
                analyticsTracker.track(BottomNavEvent.healthClicked())
                analyticsRepository.logEvent("click health")
                ScreenCategory.BOTTOM_HEALTH
            }
            R.id.finances -> {
                analyticsTracker.track(BottomNavEvent.financesClicked())
                analyticsRepository.logEvent("click finances")
                ScreenCategory.BOTTOM_FINANCE
            }
            R.id.sport -> {
                analyticsTracker.track(BottomNavEvent.desktopClicked())
                analyticsRepository.logEvent("click sport")
                ScreenCategory.BOTTOM_SPORT
            }
            else -> null
        }

        category?.let { showScreen(it) }
        // Returning false keeps the navigation view from marking the item itself. The open*Tab
        // methods and checkMenuItem set the checked item instead.
        return false
    }

    // ============ UI State Management ============

    fun setToolbarState(menuType: MenuType) {
        // The drawer can be opened only for menu types with a side menu. Otherwise it is locked
        // closed.
        if (menuType.hasSideMenu()) {
            binding.rootLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        } else {
            binding.rootLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }

        binding.appBar.setup(menuType, this)

        // A new listener replaces the previous one on every call.
        binding.appBar.toolbar.setListener(object : ToolbarListener {
            override fun onHomeClick() {
                showScreen(ScreenCategory.TOOLBAR_HOME)
            }

            override fun onNotificationsClick() {
                showScreen(ScreenCategory.TOOLBAR_NOTIFICATIONS)
            }

            override fun onMessagesClick() {
                showScreen(ScreenCategory.TOOLBAR_MESSAGES)
            }
        })
    }

    fun showBottomNavigation() {
        binding.bottomNavigation.visibility = View.VISIBLE
        binding.bottomIndicator.visibility = View.VISIBLE
        binding.bottomNavigationShadow.visibility = View.VISIBLE
    }

    fun hideBottomNavigation() {
        binding.bottomNavigation.visibility = View.GONE
        binding.bottomIndicator.visibility = View.GONE
        binding.bottomNavigationShadow.visibility = View.GONE
    }

    fun showProgress(text: String?, bgColorRes: Int?) {
        binding.progressView.let { view ->
            view.setBgColorRes(bgColorRes)
            view.setTitleText(text)
            view.visibility = View.VISIBLE
        }
    }

    fun hideProgress() {
        binding.progressView.let { view ->
            view.setTitleText(null)
            view.setBgColorRes(null)
            view.visibility = View.GONE
        }
    }

    fun hideKeyboardIfVisible() {
        if (isDrawerOpenLocked) {
            KeyboardUtils.hideKeyboard(this)
        }
    }

    fun refreshViewModel() {
        homeViewModel.refresh()
    }

    // ============ Side Menu ============

    inner class SideMenuItems {
        var profileItem = SideMenuItem.SideMenuActionItem(
            SideMenuItemType.PROFILE,
            onClick = { openLinkTab(LinkItemKey.PROFILE) }
        )

        var paywallItem = SideMenuItem.SideMenuActionItem(
            SideMenuItemType.PAYWALL,
            onClick = { openLinkTab(LinkItemKey.PAYWALL) }
        )
            private set

        val contactItem = SideMenuItem.SideMenuActionItem(
            SideMenuItemType.CONTACT,
            onClick = { openContactFragment() }
        )

        val aboutItem = SideMenuItem.SideMenuActionItem(
            SideMenuItemType.ABOUT_APPLICATION,
            onClick = { openAboutFragment() }
        )

        val logoutItem = SideMenuItem.SideMenuActionItem(
            SideMenuItemType.LOGOUT,
            onClick = { showLogoutDialog() }
        )
    }

    private fun openAboutFragment() {
        showFragment(AboutComposeFragment())
    }

    private fun openContactFragment() {
        showFragment(ContactFragment())
    }

    // ============ Visibility Control ============

    override fun setBottomBarVisible(visible: Boolean) {
        // The flag is stored before the early return, so back presses and hideKeyboardIfVisible
        // follow it even when the current fragment doesn't toggle the bottom navigation. The
        // bottom navigation is gone while visible is true and shown while it is false.
        isDrawerOpenLocked = visible

        val fragment = currentFragment as? HomeBaseFragment
        // Only an explicit false from the fragment stops the toggle. A missing or
        // non-HomeBaseFragment current screen still toggles.
        if (fragment?.togglesBottomNavigation() == false) return

        isBottomNavVisible = true
        ViewUtils.setVisibleOrGone(binding.bottomNavigation, !visible)
    }

    fun popToFragment(
        fragmentClass: Class<*>,
        remove: Boolean,
        fragment: HomeBaseFragment?,
        finishCallback: (() -> Unit)?
    ) {
        // Captured once before popping, because each pop lowers the live count.
        val backStackCount = contentFragmentManager().backStackEntryCount

        var isObjectFound = false

        // Pops one entry at a time and checks the top HomeBaseFragment after each pop, at most as
        // many times as there were entries. For example, with entries [A, B, C] and C on top,
        // looking for A pops twice: first B is on top, then A.
        for (i in 0..<backStackCount) {
            // The immediate pop runs synchronously, so currentFragment already reflects this pop
            // when it is checked below.
            contentFragmentManager().popBackStackImmediate()

            val currentObject = currentFragment
            // No HomeBaseFragment is left. The replacement is shown and finishCallback runs, and
            // this is the only path that invokes finishCallback.
            if (currentObject == null) {
                AppLogger.warn(
                    "popToFragment(): getCurrentFragment() null",
                    mapOf("Fragment" to fragmentClass.name)
                )
                fragment?.let { showFragment(it) }
                finishCallback?.invoke()
                return
            }

            if (currentObject.javaClass == fragmentClass) {
                isObjectFound = true
                // With remove set, one more pop takes the found screen off too, so the replacement
                // lands on the entry beneath it.
                if (remove) {
                    contentFragmentManager().popBackStackImmediate()
                }
                fragment?.let { showFragment(it) }
                break
            }
        }

        // The loop ran through the whole back stack without a match, so every entry was popped.
        // The replacement is still shown on what remains.
        if (!isObjectFound) {
            AppLogger.warn(
                "popToFragment(): fragment not present in back stack, popped too much",
                mapOf("Fragment" to fragmentClass.name)
            )
            fragment?.let { showFragment(it) }
        }
    }

    fun showFragment(fragment: HomeBaseFragment) {
        hideProgress()
        hideKeyboardIfVisible()
        // While an external screen is active, nothing is replaced, though progress and keyboard
        // are still hidden.
        if (!externalScreens().isActive(this)) {
            notifyOfeClosedIfNeeded()
            replaceFragment(fragment)
        }
    }

    // Same screen is not pushed twice, except for web and message details screens.
    private fun replaceFragment(fragment: HomeBaseFragment) {
        val current = currentFragment
        // Exact class match only. PakFragment and MessagesDetailsFragment may be pushed on top of
        // themselves, for example two messages in a row.
        if (fragment !is PakFragment && fragment !is MessagesDetailsFragment && current != null &&
            current.javaClass == fragment.javaClass
        ) {
            return
        }
        // The simple class name is used both as the fragment tag and as the back-stack entry name.
        val tag = fragment.javaClass.simpleName
        contentFragmentManager()
            .beginTransaction()
            .replace(R.id.fragmentContainer, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }

    fun openPaywall(transactionId: String) {
        clearBannerState()
        showFragment(PaywallFragment.newInstance(transactionId))
    }

    fun openVoyagerInitial() {
        clearNotifications()
        showFragment(VoyagerInitialFragment.newInstance())
    }

    fun openVisitInitial(visitType: VisitType, setNewCategory: Boolean = true) {
        // Pass false to keep the current visit state and only open the screen.
        if (setNewCategory) {
            visitViewModel?.reset()
            visitRepository.prepare(this)
        }
        showFragment(VisitInitialFragment.newInstance(visitType))
    }

    fun clearBannerState() = startupViewModel?.reset()

    fun clearNotifications() = bannerViewModel?.reset()

    // ============ Tab Management ============

    fun resetTabLayout() {
        tabLayout.removeAllTabs()
        tabLayout.clearOnTabSelectedListeners()
    }

    fun showTabLayout() {
        tabLayout.visibility = View.VISIBLE
        // More than 3 tabs scroll; for example, 4 tabs scroll while 3 share the width.
        if (tabLayout.tabCount > 3) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE)
        } else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED)
        }
    }

    fun hideTabLayout() {
        tabLayout.visibility = View.GONE
    }

    // ============ Navigation Event Observers ============

    private fun observeBackStackReset() {
        // Notifies the top HomeBaseFragment after every back-stack change, including each single
        // pop in popToFragment.
        contentFragmentManager().addOnBackStackChangedListener {
            (currentFragment as? HomeBaseFragment)?.onBackStackChanged()
        }
    }

    private fun observeErrors() {
        homeViewModel.errorEvent.observeNotNullCopy(this) { trackerLazy.handle(it, this) }
    }

    private fun observePakLinks() {
        homeViewModel.pakLinkEvent.observeNotNullCopy(this) {
            showFragment(
                PakFragment.newInstance(
                    PakArguments(
                        pak = it.url,
                        includeToken = true,
                        selectedMenuItem = it.menuItemId,
                        showBottomNavigation = true
                    )
                )
            )
            homeViewModel.onPakLinkOpened()
        }
    }

    private fun observeAdsAndMessages() {
        homeViewModel.advertisement.observeNotNullCopy(this) { ad ->
            val dialog = AlertDialogHandle.newInstance(
                AdDialogContent(
                    title = ad.title,
                    message = ad.message,
                    image = ad.imageUrl,
                    html = ad.data
                )
            )
            // The dialog gets a deep-link listener only for DEEP_LINK ads.
            if (ad.action == AdvertisementAction.DEEP_LINK) {
                dialog.setDeepLinkListener(::handleDeepLink)
            }
            dialog.show(supportFragmentManager, "ad_dialog")
            // Clearing the value keeps a recreated activity from showing the same ad again when
            // the observer re-subscribes.
            homeViewModel.advertisement.value = null
        }

        homeViewModel.inAppMessageState.observeNotNullCopy(this) {
            if (it is HomeViewModel.InAppState.Shown) {
                it.message?.let { item ->
                    AlertDialogHandle.newInstance(
                        AdDialogContent(
                            title = item.title,
                            message = item.message,
                            image = item.imageUrl,
                            html = null
                        )
                    ).show(supportFragmentManager, "in_app_message_dialog")
                    // Marked consumed only after a dialog was shown. A Shown state with no message
                    // stays Shown.
                    homeViewModel.inAppMessageState.value = HomeViewModel.InAppState.Consumed
                }
            }
        }
    }

    private fun observeMessages() {
        homeViewModel.messages.observeNotNullCopy(this) { messages ->
            homeToolbarHolder.updateMessages(messages.messages)
        }
    }

    // Applies labels from the settings to the bottom navigation and the side menu.
    private fun observeSettings() {
        settingsRepository.generalSettings.observeNotNullCopy(this) { settings ->
            val links = settings.links ?: return@observeValue
            links.forEach { link ->
                when (link.key) {
                    LinkItemKey.HEALTH ->
                        findMenuItemById(R.id.health)?.setTitle(link.buttonLabel)
                    LinkItemKey.FINANCE ->
                        findMenuItemById(R.id.finances)?.setTitle(link.buttonLabel)
                    LinkItemKey.PZU_POMOCNI_CLUB ->
                        findMenuItemById(R.id.club)?.setTitle(link.buttonLabel)
                    // The copy replaces the stored item so the new label survives later rebuilds.
                    // It must happen before updateSideMenu, which reads profileItem.
                    LinkItemKey.PROFILE ->
                        sideMenuItems.profileItem = sideMenuItems
                            .profileItem
                            .copy(title = link.buttonLabel)
                    else -> {}
                }
            }

            updateSideMenu(settings, settings.userProfile?.userName)
        }
    }

    private fun observeRateApp() {
        homeViewModel.rateAppEvent.observeNotNullCopy(this) {
            startActivity(Intent(this, RateAppActivity::class.java))
        }
    }

    // ============ Tab Navigation ============

    private fun openDashboardTab() {
        binding.bottomIndicator.moveToItemId(R.id.desktop)
        findMenuItemById(R.id.desktop)?.isChecked = true
        // The indicator and checked item update at once. The screen switch follows 200 ms later.
        binding.rootLayout.postDelayed({
            val fragment = DashboardTabFragment()
            showFragment(fragment)
        }, 200)
    }

    private fun openSportTab() {
        binding.bottomIndicator.moveToItemId(R.id.sport)
        findMenuItemById(R.id.sport)?.isChecked = true
        binding.rootLayout.postDelayed({
            // Sport opens through externalScreens, not as a fragment in this container.
            externalScreens().openSport(this)
        }, 200)
    }

    private fun openHealthTab() {
        binding.bottomIndicator.moveToItemId(R.id.health)
        findMenuItemById(R.id.health)?.isChecked = true
        binding.rootLayout.postDelayed({
            showFragment(HealthTabFragment.newInstance())
        }, 200)
    }

    private fun openFinancesTab() {
        binding.bottomIndicator.moveToItemId(R.id.finances)
        findMenuItemById(R.id.finances)?.isChecked = true
        binding.rootLayout.postDelayed({
            openLinkTab(LinkItemKey.FINANCE, R.id.finances)
        }, 200)
    }

    private fun openClubTab() {
        binding.bottomIndicator.moveToItemId(R.id.club)
        findMenuItemById(R.id.club)?.isChecked = true
        binding.rootLayout.postDelayed({
            openLinkTab(LinkItemKey.PZU_POMOCNI_CLUB, R.id.club)
        }, 200)
    }

    private fun openMessagesTab() {
        openLinkTab(LinkItemKey.MESSAGES)
    }

    private fun openMessagesList() {
        showFragment(MessagesListFragment())
    }

    private fun closeAndFinish() {
        sessionRepository.clearSession()
        externalScreens().close(this)
        finish()
    }

    // ============ Private Helpers ============

    private fun clearSessionAndFinish() {
        sessionRepository.clearSession()
        // Unlike closeAndFinish, this also removes the task and does not close external screens.
        finishAndRemoveTask()
    }

    private fun notifyOfeClosedIfNeeded() {
        val pakFragment = currentFragment as? PakFragment ?: return
        // Only a PakFragment opened from the OFE_INPZU source is reported.
        if (pakFragment.pakArguments?.source == LinkSource.OFE_INPZU) {
            homeViewModel.onOfePakClosed()
        }
    }

    private fun handleIntentExtras(intent: Intent) {
        AppLogger.info("HomeActivity - handle extra arguments")

        val rootView = binding.rootLayout

        // Only the first matching extra is handled, in this order: notification, deep link, pak,
        // discount.
        when {
            intent.hasExtra("notification_arguments") -> {
                // The typed getParcelableExtra exists only from API 33. Older versions use the
                // untyped call with a safe cast, so a wrong type yields null.
                val notificationArgs = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra(
                        "notification_arguments",
                        NotificationArguments::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    intent.getParcelableExtra<Parcelable>("notification_arguments") as? NotificationArguments
                } ?: return

                // Posted with a 250 ms delay so that the dashboard transaction committed earlier
                // is executed first. If the activity is not resumed when the delay ends, the
                // screen is not opened and the extra is not retried.
                rootView.postDelayed({
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        val fragment = MessagesDetailsFragment.newInstance(
                            notificationArgs.messageId,
                            notificationArgs.messageType
                        )
                        showFragment(fragment)
                    }
                }, 250)
            }

            intent.hasExtra("deep_link_arguments") -> {
                val deepLinkArgs = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra(
                        "deep_link_arguments",
                        DeepLinkArguments::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    intent.getParcelableExtra<Parcelable>("deep_link_arguments") as? DeepLinkArguments
                } ?: return

                rootView.postDelayed({
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        when (deepLinkArgs.type) {
                            DeepLinkType.PAYWALL -> {
                                // A missing parameter is passed as an empty transaction id.
                                openPaywall(deepLinkArgs.parameter ?: "")
                            }
                            else -> {}
                        }
                    }
                }, 250)
            }

            intent.hasExtra("pak_arguments") -> {
                // The value is passed to PakFragment without a null check.
                val pakArgs = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra("pak_arguments", PakArguments::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    intent.getParcelableExtra<Parcelable>("pak_arguments") as? PakArguments
                }

                rootView.postDelayed({
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        val fragment = PakFragment.newInstance(pakArgs)
                        showFragment(fragment)
                    }
                }, 250)
            }

            intent.hasExtra("discount_arguments") -> {
                rootView.postDelayed({
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        showFragment(DiscountListFragment())
                    }
                }, 250)
            }
        }
    }
}
