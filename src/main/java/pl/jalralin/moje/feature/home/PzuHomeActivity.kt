/*
 * Hosts the home flow's navigation graph and guards how the user leaves it. On creation it
 * inflates the layout, gets the view model, sets a back-and-title toolbar and reads parcelled
 * arguments from the intent. Those arguments choose the graph's start destination and may restore
 * saved state. While resumed, back presses go through checkStartState, which may show a warning
 * dialog, pop the back stack, or ask before finishing. The toolbar back button instead asks before
 * opening the drawer. Both confirmation paths choose their dialog by whether the view model's home
 * state reports valid process data.
 */
package pl.jalralin.moje.feature.home

import app.analytics3.HomeEventTracker
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.fragment.NavHostFragment
import app.arguments.HomeArguments
import app.arguments.HomeProcessType
import app.navigation2.NestedNavFragment
import resources.ButtonDrawables
import resources.StringResources
import ui.dialog.DialogArguments
import ui.dialog.DialogHelper
import ui.dialog.DialogType
import ui.dialog.StandardDialog
import home.HomeState
import home.HomeStateViewModel
import app.resources.ids.ErrorIds
import app.resources.ids.HomeNavArgs
import app.resources.ids.StringIds
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import pl.jalralin.moje.feature.home.databinding.ActivityPzuHomeBinding
import pl.jalralin.moje.ui.standard.toolbar.PzuToolbar
import screens.ScreenToShow
import app.ui.ext.showSnackbarText
import dialogs.DialogStrings
import navigation.NavigationType

class PzuHomeActivity : NestedNavFragment() {
    private val binding by lazy { inflateBinding() }
    private val dialogManager: DialogHelper by inject()
    private val analyticsTracker: HomeEventTracker by inject()

    /**
     * Null until onCreate assigns it, and every use goes through safe calls. An absent view model
     * therefore fails each `== true` check, so it is treated like invalid process data.
     */
    private var viewModel: HomeStateViewModel? = null

    override val toolbar: PzuToolbar get() = binding.toolbarView.toolbar

    override fun onBackClick() {
        handleBackAction()
    }

    override fun onActionClick() = Unit

    override fun onMenuClick() = Unit

    override fun onToolbarStateChanged(state: NavigationType) {
        this.dispatchOnBackPressed()
    }

    override fun getNavHost(): NavHostFragment {
        return supportFragmentManager.findFragmentById(HomeNavArgs.navHostContainer) as NavHostFragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Must come before handleIntentArguments, because restoring saved state writes into this
        // view model.
        viewModel = getViewModel<HomeStateViewModel>()

        setupToolbar()
        handleIntentArguments()
    }

    private fun setupToolbar() {
        setToolbarState(NavigationType.BACK_TITLE)
        setupNavigation()
    }

    override fun onResume() {
        super.onResume()
        // Registered here and removed in onPause, so the custom back handling is active only while
        // the screen is resumed.
        registerBackAction {
            checkStartState()
            true
        }
    }

    override fun onPause() {
        super.onPause()
        unregisterBackAction()
    }

    /**
     * The toolbar back button does not pop the stack; once confirmed, it opens the navigator's
     * drawer.
     */
    private fun handleBackAction() {
        runWithConfirmation {
            navigator.openDrawer(this, true)
        }
    }

    private fun inflateBinding() = ActivityPzuHomeBinding.inflate(layoutInflater)

    private fun setupNavigation() {
        ScreenToShow.show(
            this,
            ErrorIds.homeNavGraph,
        )
    }

    private fun handleIntentArguments() {
        val arguments = intent?.let {
            // The typed getParcelableExtra overload exists only from API 33
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelableExtra("home_arguments", HomeArguments::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelableExtra<Parcelable>("home_arguments") as? HomeArguments
            }
        }
        (arguments?.savedState as? HomeState)?.let { viewModel?.saveHomeState(it) }

        val isOfferEditable = true
        // Missing arguments fall back to STANDARD. For example, LOAD_OFFER_VARIANTS yields
        // offerVariantsDestination plus a bundle with is_offer_editable_extra_key set to true.
        // STANDARD and OFFER_EDIT pass null start arguments.
        val (destinationId, builder) = when (
            arguments?.processType ?: HomeProcessType.STANDARD
        ) {
            HomeProcessType.STANDARD -> HomeNavArgs.standardDestination to null

            HomeProcessType.OFFER_EDIT -> HomeNavArgs.offerEditDestination to null

            HomeProcessType.LOAD_OFFER_VARIANTS -> HomeNavArgs.offerVariantsDestination to Bundle().apply {
                putBoolean(
                    "is_offer_editable_extra_key",
                    isOfferEditable,
                )
            }

            HomeProcessType.LOAD_OFFER_VARIANT_SUMMARY -> HomeNavArgs.offerVariantSummaryDestination to Bundle().apply {
                putBoolean(
                    "is_offer_editable_extra_key",
                    isOfferEditable,
                )
            }
        }

        // The start destination is set on the freshly inflated graph before setGraph, so
        // navigation opens at the chosen screen with builder as its arguments.
        val graph = navController.navInflater.inflate(ErrorIds.homeNavGraph)
        graph.setStartDestination(destinationId)
        navController.setGraph(graph, builder)

        // After removal, any later read of this intent finds no arguments. It would then fall back
        // to STANDARD with nothing to restore.
        intent.removeExtra("home_arguments")
    }

    private fun checkStartState() {
        when {
            // When neither check stops here, the `when` falls through to the normal pop below.
            navController.currentDestination?.id == HomeNavArgs.offerEditDestination -> {
                // A null view model or state also counts as invalid, so the back-info dialog is
                // shown instead of popping.
                if (viewModel?.homeState?.isProcessDataValid() != true) {
                    showBackInfoDialog()
                    return
                }
            }
            navController.currentDestination?.id == HomeNavArgs.variantEditDestination -> {
                // Warns only when coverages is non-null and has at least one entry.
                if (!viewModel?.homeState?.variantData?.variantEditData?.coverages.isNullOrEmpty()) {
                    showNavigateBackDialog()
                    return
                }
            }
        }

        // popBackStack returns false when nothing can be popped, as on the start destination. Only
        // then does the user get an exit confirmation before finish.
        if (!navController.popBackStack()) {
            runWithConfirmation {
                this.finish()
            }
        }
    }

    /**
     * Non-cancelable, so the user must press a button. The secondary button clears the variant
     * edit data, dismisses the dialog and pops one destination.
     */
    fun showNavigateBackDialog(): StandardDialog {
        return dialogManager.show(
            this,
            DialogArguments(
                iconDrawableId = ButtonDrawables.confirmDialogIcon,
                title = getString(DialogStrings.navigateBackTitle),
                primaryButtonText = getString(StringResources.confirmDialogPrimaryButton),
                secondaryButtonText = getString(StringResources.confirmDialogSecondaryButton),
                secondaryButtonAction = { dialog ->
                    viewModel?.homeState?.variantData?.clearVariantEditData()
                    dialog.dismiss()
                    navController.popBackStack()
                },
                isCancelable = false,
            ),
        )
    }

    /**
     * The primary button just closes the dialog and keeps the user on the screen. The secondary
     * button records HOME_BACK_INFO with the current state, then pops.
     */
    private fun showBackInfoDialog(): StandardDialog {
        return dialogManager.show(
            this,
            DialogArguments(
                iconDrawableId = ButtonDrawables.backInfoDialogIcon,
                message = getString(StringIds.backInfoMessage),
                primaryButtonText = getString(StringResources.backInfoPrimaryButton),
                secondaryButtonText = getString(StringResources.backInfoSecondaryButton),
                primaryButtonAction = { dialog -> dialog.dismiss() },
                secondaryButtonAction = { dialog ->
                    analyticsTracker.track(
                        HomeEventTracker.HomeEvent.HOME_BACK_INFO,
                        viewModel?.homeState,
                    )
                    dialog.dismiss()
                    navController.popBackStack()
                },
                isCancelable = false,
            ),
        )
    }

    /**
     * The action runs only from the confirming button of whichever dialog is shown. That is the
     * generic confirm dialog when the data is valid, and the typed HOME dialog otherwise.
     */
    private fun runWithConfirmation(primaryButtonAction: () -> Unit) {
        if (viewModel?.homeState?.isProcessDataValid() == true) {
            showConfirmDialog(primaryButtonAction)
        } else {
            showExitConfirmation(primaryButtonAction)
        }
    }

    /**
     * The passed action is wired to the secondary button, while the primary button only dismisses.
     * The action runs before dismiss.
     */
    private fun showConfirmDialog(primaryButtonAction: () -> Unit): StandardDialog {
        return dialogManager.show(
            this,
            DialogArguments(
                iconDrawableId = ButtonDrawables.confirmDialogIcon,
                title = getString(StringResources.exitConfirmTitle),
                primaryButtonText = getString(StringResources.confirmDialogPrimaryButton),
                secondaryButtonText = getString(StringResources.confirmDialogSecondaryButton),
                primaryButtonAction = { dialog -> dialog.dismiss() },
                secondaryButtonAction = { dialog ->
                    primaryButtonAction.invoke()
                    dialog.dismiss()
                },
                isCancelable = false,
            ),
        )
    }

    /**
     * Draws the snackbar on the coordinator layout, passing the duration in milliseconds
     * unchanged.
     */
    fun showSnackbar(
        message: String,
        title: String?,
        durationMs: Int,
    ) {
        val view = binding.homeCoordinatorLayout
        view.showSnackbarText(
            message,
            title,
            durationMs,
        )
    }

    private fun showExitConfirmation(primaryButtonAction: () -> Unit) {
        // HOME_EXIT is tracked with the current state before the caller's action runs, for example
        // before finish or opening the drawer.
        dialogManager.showTypedDialog(this, DialogType.HOME, primaryButtonAction = {
            analyticsTracker.track(HomeEventTracker.HomeEvent.HOME_EXIT, viewModel?.homeState)
            primaryButtonAction.invoke()
        })
    }
}
