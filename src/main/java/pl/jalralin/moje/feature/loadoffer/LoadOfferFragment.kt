/*
 * Validates the load-offer arguments passed to this screen, asks LoadOfferViewModel to fetch the
 * offer, and turns each UiState it emits into either an on-screen view (loader, retry error view,
 * unavailability composable) or a hand-off to another flow through ActivityNavigator. The parsed
 * arguments are read once and shared by every handler: token and variant drive the request, type
 * picks the sales action or deep-link target, and url feeds the auto web view. Every navigating
 * branch calls finish on the host activity first and then passes that same activity to the
 * navigator, so this screen never stays on the back stack after a hand-off.
 */
package pl.jalralin.moje.feature.loadoffer

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import app.analytics2.EventLogger
import app.arguments.CallbackArguments
import app.arguments.HomeArguments
import app.arguments.HomeProcessType
import app.arguments.LoadOfferArguments
import app.arguments.PzuWebViewArguments
import app.arguments.VoyagerArguments
import app.arguments.VoyagerProcessType
import app.intent.ActivityNavigator
import app.res.layout.LayoutIds
import app.layout.LoadOfferStrings
import app.module.ModuleType
import app.network.NetworkEnvironment
import app.storage.UserDataStorage
import app.toolbar.ToolbarFragment
import resources.ButtonColors
import resources.ButtonDrawables
import resources.StringResources
import app.ui.ext.FragmentViewBindingDelegate
import app.util3.observeNotNull
import windowinfo.rememberWindowInfo
import androidx.compose.runtime.Composable
import androidx.core.view.isVisible
import home.HomeState as HomeSavedState
import feature.unavailability.view.UnavailabilityView
import feature.voyager.state.VoyagerSavedState
import java.time.LocalDateTime
import logging.AppLogger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.feature.loadoffer.LoadOfferViewModel.UiState
import pl.jalralin.moje.databinding.FragmentLoadOfferBinding
import resources.CoverageStrings
import ui.dialog.DialogArguments
import ui.dialog.DialogHelper
import ui.dialog.StandardDialog
import theme.AppTheme

class LoadOfferFragment : ToolbarFragment(LayoutIds.fragmentLoadOffer) {

    companion object {
        /**
         * Builds the fragment with its arguments bundled under a fixed key, which readArguments
         * must read back with exactly the same string.
         */
        fun newInstance(loadOfferArguments: LoadOfferArguments): LoadOfferFragment {
            val fragment = LoadOfferFragment()
            val bundle = Bundle()
            bundle.putParcelable("load_offer_arguments", loadOfferArguments)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val binding by FragmentViewBindingDelegate(FragmentLoadOfferBinding::class.java, this)

    private val viewModel by viewModel<LoadOfferViewModel>()
    /**
     * Despite its name this holds the UserDataStorage instance, whose only use here is being
     * handed to UnavailabilityView.
     */
    private val formatter by inject<UserDataStorage>()
    private val analytics by inject<EventLogger>()
    private val navigator by inject<ActivityNavigator>()
    private val dialogs by inject<DialogHelper>()

    /**
     * Resolved on first access and cached, so the bundle is parsed once; a missing bundle or a
     * value of another type leaves it null for the rest of the fragment's life.
     */
    private val loadOfferArguments by lazy { readArguments() }

    @Composable
    private fun SystemUnavailableContent(type: ModuleType, unavailabilityEndDate: LocalDateTime?) {
        UnavailabilityView(
            windowInfo = rememberWindowInfo(),
            userDataStorage = formatter,
            moduleType = type,
            failureDate = unavailabilityEndDate,
            onContactButtonClick = { navigateFromUnavailable() }
        )
    }

    private fun navigateFromUnavailable() {
        navigator.openUnavailabilityContact(activity)
    }

    /**
     * Token and variant come straight from the arguments; onViewCreated has already returned early
     * when the token is null or blank, so this and retryLoad only run with a non-blank token.
     */
    private fun loadOffer() {
        viewModel.launchLoadOffer(
            token = loadOfferArguments?.token,
            variant = loadOfferArguments?.variant,
        )
    }

    @Suppress("DEPRECATION")
    private fun readArguments(): LoadOfferArguments? {
        return arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelable("load_offer_arguments", LoadOfferArguments::class.java)
            } else {
                args.getParcelable("load_offer_arguments") as? LoadOfferArguments
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null or blank token ends the screen before any observer is attached or request
        // launched, so the view model is never asked to load anything.
        if (loadOfferArguments?.token.isNullOrBlank()) {
            activity?.finish()
            dialogs.showRetryDialog(context)
            return
        }
        observeViewState()
        loadOffer()
    }

    private fun observeViewState() {
        // Observers are tied to the view lifecycle, so state updates stop reaching the handlers
        // once the view is destroyed.
        viewModel.stateLiveData.observeNotNull(viewLifecycleOwner, ::handleViewState)
    }

    private fun handleViewState(viewState: UiState) {
        // Callback and NotFound both fall back to the sales callback flow; AlreadyPaid, Expired
        // and InvalidDate show the same error dialog with different text, and only InvalidDate
        // supplies a processId for the configure action.
        when (viewState) {
            is UiState.Loading -> showLoader()
            is UiState.GeneralError -> showContent()
            is UiState.Callback -> {
                analytics.logAppEvent("load_offer_callback")
                openSalesFlow()
            }
            is UiState.NotFound -> {
                analytics.logAppEvent("load_offer_not_found")
                openSalesFlow()
            }
            is UiState.AlreadyPaid -> {
                analytics.logAppEvent("load_offer_already_paid")
                showErrorDialog(errorMessage = getString(LoadOfferStrings.alreadyPaidMessage))
            }
            is UiState.Expired -> {
                analytics.logAppEvent("load_offer_expired")
                showErrorDialog(errorMessage = getString(LoadOfferStrings.expiredMessage))
            }
            is UiState.InvalidDate -> {
                analytics.logAppEvent("load_offer_invalid_dates")
                showErrorDialog(errorMessage = getString(LoadOfferStrings.invalidDatesMessage), processId = viewState.processId)
            }
            is UiState.SuccessHomeSummary -> {
                analytics.logAppEvent("load_offer_success_home_am")
                openVariantSummary(viewState.savedState)
            }
            is UiState.SuccessHomeVariants -> {
                analytics.logAppEvent("load_offer_success_home_pak")
                openVariants(viewState.savedState)
            }
            is UiState.SuccessAuto -> {
                analytics.logAppEvent("load_offer_success_auto")
                openAutoOffer()
            }
            is UiState.SuccessVoyagerSummary -> {
                analytics.logAppEvent("load_offer_success_voyager_am")
                openVoyagerSummary(viewState.savedState)
            }
            is UiState.SuccessVoyagerVariants -> {
                analytics.logAppEvent("load_offer_success_voyager_pak")
                openVoyagerVariants(viewState.savedState, viewState.variants)
            }
            is UiState.SystemUnavailable -> showUnavailabilityView(viewState.type, viewState.unavailabilityEndDate)
        }
    }

    private fun showErrorDialog(errorMessage: String, processId: String? = null) {
        // The dialog cannot be dismissed by back or outside taps, so the user must choose:
        // configure routes through handleDeepLink with the given processId, cancel finishes the
        // activity.
        dialogs.showIfResumed(
            context, DialogArguments(
                iconDrawableId = ButtonDrawables.errorIcon,
                message = errorMessage,
                primaryButtonText = getString(LoadOfferStrings.configureButton),
                secondaryButtonText = getString(StringResources.CANCEL),
                primaryButtonAction = { dialog -> onConfigureClick(processId, dialog) },
                secondaryButtonAction = { dialog -> onErrorDialogDismiss(dialog) },
                isCancelable = false
            )
        )
    }

    private fun onConfigureClick(processId: String?, dialog: StandardDialog) {
        analytics.logAppEvent("load_offer_configure_click")
        dialog.dismiss()
        handleDeepLink(processId)
    }

    private fun onErrorDialogDismiss(dialog: StandardDialog) {
        dialog.dismiss()
        activity?.finish()
    }

    private fun showLoader() {
        // Shows only the loader and hides the other two views, so the three views act as mutually
        // exclusive screens.
        with(binding) {
            errorView.hide()
            with(loader) {
                bgColorRes = ButtonColors.loaderBackgroundColor
                titleText = getString(LoadOfferStrings.loaderTitle)
                isVisible = true
            }
            unavailabilityComposeView.isVisible = false
        }
    }

    private fun showContent() {
        with(binding) {
            errorView.show()
            // Retry reissues the same request with the original token and variant; the resulting
            // Loading state swaps the error view back out for the loader.
            errorView.setOnRetryClickListener { retryLoad() }
            loader.isVisible = false
            unavailabilityComposeView.isVisible = false
        }
    }

    private fun showUnavailabilityView(type: ModuleType, unavailabilityEndDate: LocalDateTime?) {
        with(binding) {
            loader.isVisible = false
            errorView.hide()
            unavailabilityComposeView.isVisible = true
            // Content is replaced on every SystemUnavailable state, so a later state with a
            // different module type or end date recomposes with the new values.
            unavailabilityComposeView.setContent {
                AppTheme {
                    SystemUnavailableContent(type, unavailabilityEndDate)
                }
            }
        }
    }

    private fun retryLoad() {
        loadOffer()
    }

    private fun openSalesFlow() {
        // Matching is case-insensitive on the short or long type name, e.g. "H" lowercases to "h"
        // and maps to "DOM"; a null or unrecognised type gives a null action, which is still
        // passed to CallbackArguments.
        val action = loadOfferArguments?.type?.lowercase()?.let { offerType ->
            when (offerType) {
                "home", "h" -> "DOM"
                "travel", "t" -> "PODROZ"
                "moto", "m" -> "MOTO"
                else -> null
            }
        }
        activity?.finish()
        navigator.openCallback(activity, CallbackArguments("SALES", action))
    }

    private fun openVariantSummary(savedState: HomeSavedState) {
        activity?.finish()
        navigator.openHome(activity, HomeArguments(HomeProcessType.LOAD_OFFER_VARIANT_SUMMARY, savedState))
    }

    private fun openVariants(savedState: HomeSavedState) {
        activity?.finish()
        navigator.openHome(activity, HomeArguments(HomeProcessType.LOAD_OFFER_VARIANTS, savedState))
    }

    private fun handleDeepLink(processId: String?) {
        activity?.finish()
        // Uses the same type mapping as openSalesFlow; home and travel restart their standard
        // process seeded with the processId, which is null for AlreadyPaid and Expired, while moto
        // opens the auto flow without it.
        when (loadOfferArguments?.type?.lowercase()) {
            "home", "h" -> navigator.openHome(activity, HomeArguments(HomeProcessType.STANDARD, HomeSavedState.create(processId, false)))
            "travel", "t" -> navigator.openVoyager(activity, VoyagerArguments(VoyagerProcessType.STANDARD, VoyagerSavedState.create(processId, false)))
            "moto", "m" -> navigator.openAuto(activity)
            else -> {
                // An unknown or missing type is reported with the raw type (empty string when
                // null) and the user is sent to the dashboard instead.
                AppLogger.logErrorWithParams(
                    exception = IllegalStateException("Load offer - unknown offer type in deep link"),
                    params = mapOf("type" to (loadOfferArguments?.type ?: "")),
                    sendToFirebase = true
                )
                navigator.openDashboard(activity)
            }
        }
    }

    private fun openAutoOffer() {
        val urlString: String?
        if (loadOfferArguments?.url.isNullOrBlank()) {
            openSalesFlow()
        } else {
            urlString = if (NetworkEnvironment.isUat()) {
                loadOfferArguments?.url?.replace(
                    "app.example",
                    "uat.app.example"
                )
            } else if (NetworkEnvironment.isInt()) {
                loadOfferArguments?.url?.replace("app.example", "int.app.example")
            } else if (NetworkEnvironment.isPre()) {
                loadOfferArguments?.url?.replace(
                    "app.example",
                    "pre.app.example"
                )
            } else {
                loadOfferArguments?.url
            }

            activity?.finish()
            navigator.openWebView(activity, PzuWebViewArguments(urlString ?: ""))
        }
    }

    private fun openVoyagerSummary(savedState: VoyagerSavedState) {
        activity?.finish()
        // A non-blank variant, such as "Gold", is formatted into the
        // CoverageStrings.loadOfferVariant title; otherwise the title is null, and no variant list
        // is passed for the summary process.
        val variantTitle = if (!loadOfferArguments?.variant.isNullOrBlank()) {
            getString(CoverageStrings.loadOfferVariant, loadOfferArguments?.variant)
        } else {
            null
        }
        navigator.openVoyager(
            activity,
            VoyagerArguments(VoyagerProcessType.LOAD_OFFER_SUMMARY, savedState, null, variantTitle)
        )
    }

    private fun openVoyagerVariants(savedState: VoyagerSavedState, variants: List<Parcelable>?) {
        // The variant list from the state, which may be null, is forwarded unchanged, and no
        // variant title is built here, unlike the summary path.
        activity?.finish()
        navigator.openVoyager(activity, VoyagerArguments(VoyagerProcessType.LOAD_OFFER_VARIANTS, savedState, variants))
    }
}
