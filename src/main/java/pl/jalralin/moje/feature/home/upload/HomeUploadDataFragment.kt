/*
 * Runs one upload step of the home flow and routes the user on from it. On view creation it
 * subscribes to the view model's state and then asks it to load, passing the session's homeState
 * and the uploadType from the navigation arguments. While loading, a full-screen animated loader
 * is shown in a single ComposeView. The result then either replaces that content with an error or
 * renewal-offer view, or leaves the screen. On success, navigateAfterProcess picks the next
 * destination from uploadType, and some branches also read sessionManager.homeState.
 */
package pl.jalralin.moje.feature.home.upload

import base.HomeBaseFragment
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBindingFactory
import resources.ButtonDrawables
import app.theme.AppColors
import resources.StringResources
import ui.dialog.DialogArguments
import ui.dialog.DialogHelper
import ui.errorview.ErrorFullScreen
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.launchRepeatOnViewStarted
import homeres.HomeAnimations
import app.resources.ids.HomeNavArgs
import app.resources.ids.StringIds
import ui.compose.loader.LoaderViewData
import ui.compose.loader.PzuFullScreenAnimationLoader
import logging.AppLogger
import home.renewal.offer.HomeRenewalOfferView
import theme.AppTheme
import navigation.NavigationType
import app.home.upload.HomeUploadDataFragmentArgs
import app.home.upload.HomeUploadDataViewModel
import feature.home.process.HomeUploadFlow.UploadResult as HomeUploadDataResult
import viewstate.ViewState
import app.arguments.PzuWebViewArguments
import windowinfo.rememberWindowInfo
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.fragment.navArgs
import android.os.Bundle
import android.view.View
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.core.model.paywall.PaywallProductCode
import pl.jalralin.moje.navigator.arguments.DelayedPaymentThankYouPageArguments
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBinding

/**
 * Hosts only a ComposeView layout, and all visible content is pushed into it by setViewContent.
 */
class HomeUploadDataFragment : HomeBaseFragment(FragmentComposeViewBindingFactory.layoutId) {

    private val binding by FragmentViewBindingDelegate(FragmentComposeViewBinding::class.java, this)
    private val viewModel: HomeUploadDataViewModel by viewModel()
    /**
     * uploadType from these arguments selects what is uploaded, the loader's animation and title,
     * and the route taken after success.
     */
    private val uploadArgs: HomeUploadDataFragmentArgs by navArgs()

    private val dialogManager: DialogHelper by inject()

    /**
     * Runs on every resume, so returning to this screen always restores back-title navigation, the
     * upload title and a progress of 0.
     */
    override fun onResume() {
        super.onResume()
        setNavigationType(NavigationType.BACK_TITLE)
        updateTitle(screenTitle)
        updateProgress(0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection is set up before the load is requested, and loadData runs once per view
        // creation, so recreating the view requests the upload again.
        observeViewState()
        loadData()
    }

    private fun observeViewState() {
        launchRepeatOnViewStarted {
            collectViewState()
        }
    }

    private fun setViewContent(content: @Composable () -> Unit) {
        // Each call replaces the whole previous composition, so the loader, error and offer views
        // never stack, and each is wrapped in AppTheme.
        binding.composeView.setContent {
            AppTheme {
                content()
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun collectViewState() {
        // The view model must emit only Loading or Content carrying an upload result, because
        // every non-Loading state is cast to Content<HomeUploadDataResult>, and any other type
        // fails that cast.
        viewModel.uiState.collect { state ->
            if (state is ViewState.Loading) {
                setViewContent { LoaderView() }
            } else {
                when (val result = (state as ViewState.Content<HomeUploadDataResult>).data) {
                    is HomeUploadDataResult.Callback -> {
                        // Leaves this screen before opening sales domain selection, so going back
                        // from there skips the upload screen.
                        navigateBack()
                        openSalesDomainSelection()
                    }

                    is HomeUploadDataResult.NonResidentialBuildingError -> {
                        // Goes back first and then shows a dialog that cannot be cancelled; its
                        // only button just dismisses it.
                        navigateBack()
                        showExitDialog()
                    }

                    is HomeUploadDataResult.Success -> navigateAfterProcess()

                    is HomeUploadDataResult.GeneralError -> setViewContent { ErrorView() }
                    is HomeUploadDataResult.RenewalOffer -> setViewContent { RenewalOfferView(result.url) }
                }
            }
        }
    }

    private fun loadData() {
        // Also used as the retry action of the error view, and it reads homeState fresh on each
        // call, so a retry sends the current session data.
        viewModel.loadUploadData(sessionManager.homeState, uploadArgs.uploadType)
    }

    @Composable
    private fun LoaderView() {
        PzuFullScreenAnimationLoader(
            rememberWindowInfo(),
            LoaderViewData(
                loaderType,
                AppColors.background,
                getLoaderTitle(),
                null,
                null
            )
        )
    }

    @Composable
    private fun ErrorView() {
        // A tap restarts the load, and the states it produces arrive through the same collector,
        // so the loader replaces this error view.
        ErrorFullScreen(windowInfo = rememberWindowInfo(), onClick = { loadData() })
    }

    private fun showExitDialog() {
        dialogManager.showIfResumed(
            context = context,
            arguments = DialogArguments(
                iconDrawableId = ButtonDrawables.IC_CONSTRUCTION,
                title = getString(StringResources.NON_RESIDENTIAL_TITLE),
                message = getString(StringIds.NON_RESIDENTIAL_MESSAGE),
                primaryButtonText = getString(StringResources.DIALOG_CONFIRM),
                primaryButtonAction = { it.dismiss() },
                isCancelable = false
            )
        )
    }

    private fun navigateAfterProcess() {
        // Most branches pop back to an anchor destination and then navigate forward, so the upload
        // screen and the steps before it leave the back stack. QUOTATION_SAVE pops back without
        // navigating forward. PROCESS_INIT chooses its anchor from the back stack, and
        // PAYMENT_START leaves through the navigator.
        when (uploadArgs.uploadType) {
            HomeUploadDataType.PROCESS_INIT -> {
                analytics.logAppEvent("home_process_start")
                // Continues from the screen that started the upload
                when (navController?.previousBackStackEntry?.destination?.id) {
                    HomeNavArgs.PRODUCT_SELECTION -> {
                        popBackStack(HomeNavArgs.PRODUCT_SELECTION)
                        navigate(HomeNavArgs.PRODUCT_SELECTION_TERMS)
                    }

                    HomeNavArgs.PROPERTY_SUM_CALCULATOR -> {
                        popBackStack(HomeNavArgs.PROPERTY_SUM_CALCULATOR)
                        navigate(HomeNavArgs.PROPERTY_SUM_RESULT)
                    }

                    HomeNavArgs.ADDITIONAL_BUILDING_INSURANCE -> {
                        popBackStack(HomeNavArgs.ADDITIONAL_BUILDING_INSURANCE)
                        navigate(HomeNavArgs.SELECT_HOME_PATH)
                    }

                    else -> {
                        AppLogger.w(
                            IllegalStateException("Incorrect backstack fragment in BravoRix"),
                            true
                        )
                        navigateBack()
                    }
                }
            }

            HomeUploadDataType.PROPERTY_DATA -> {
                popBackStack(HomeNavArgs.HOME_ADDITIONAL_INFO)
                navigate(HomeNavArgs.VARIANT_SELECT)
            }

            HomeUploadDataType.QUESTIONNAIRE -> {
                popBackStack(HomeNavArgs.MAIN_FLOW)
                // With additional buildings to add, their list comes first; else BUILDING_BASE_VALUE.
                if (sessionManager.homeState.additionalBuildingsData.isChecked == true) {
                    navigate(HomeNavArgs.PAYMENT)
                } else {
                    navigate(HomeNavArgs.BUILDING_BASE_VALUE)
                }
            }

            HomeUploadDataType.ADD_ADDITIONAL_BUILDING -> {
                analytics.logAppEvent("home_additional_building_added")
                popBackStack(HomeNavArgs.MAIN_FLOW)
                navigate(HomeNavArgs.PAYMENT)
            }

            HomeUploadDataType.VARIANT_SELECTION -> {
                popBackStack(HomeNavArgs.PRODUCT_SELECTION_INIT)
                navigate(HomeNavArgs.OFFERS)
            }

            HomeUploadDataType.VARIANT_EDIT -> {
                analytics.logAppEvent("home_variant_customized")
                popBackStack(HomeNavArgs.MAIN_FLOW)
                navigate(HomeNavArgs.BUILDING_BASE_VALUE)
            }

            HomeUploadDataType.QUOTATION_START -> {
                analytics.logAppEvent("home_quotation_start")
                popBackStack(HomeNavArgs.SELECTED_VARIANT)
                navigate(HomeNavArgs.TERMS_CONTINUE_QUOTATION)
            }

            HomeUploadDataType.QUOTATION_SAVE -> {
                analytics.logAppEvent("home_quotation_saved")
                // This branch opens no new screen: the snackbar is shown, then the stack returns
                // to SELECTED_VARIANT.
                showSnackBar(getString(StringResources.QUOTATION_SAVED), duration = 0)
                popBackStack(HomeNavArgs.SELECTED_VARIANT)
            }

            HomeUploadDataType.CONTACT_DATA_OWNERS_DATA -> {
                popBackStack(HomeNavArgs.PROPERTY_RESIDENCE)
                navigate(HomeNavArgs.OWNER_DATA)
            }

            HomeUploadDataType.CONTACT_DATA_CORRESPONDENCE -> {
                popBackStack(HomeNavArgs.PRODUCT_SELECTION_CONTRACTORS)
                navigate(HomeNavArgs.CORRESPONDENCE_ADDRESS)
            }

            HomeUploadDataType.PAYMENT_PLAN -> {
                popBackStack(HomeNavArgs.SELECTED_VARIANT_LIST)
                navigate(HomeNavArgs.PAYMENT_OPTIONS)
            }

            HomeUploadDataType.PAYMENT_START -> {
                analytics.logAppEvent("home_process_end")
                popBackStack(HomeNavArgs.HOME_CONFIRMATION)
                // postponedPayment is nullable, and only true opens the delayed-payment thank-you
                // page. False, null or missing paywallData open payment, and a missing paywallData
                // or transactionId is passed through orEmpty as an empty string.
                if (sessionManager.homeState.processData.paywallData?.postponedPayment == true) {
                    navigator.openDelayedPaymentThankYou(
                        activity,
                        DelayedPaymentThankYouPageArguments(false, PaywallProductCode.HOME)
                    )
                } else {
                    navigator.openPayment(
                        activity,
                        sessionManager.homeState.processData.paywallData?.transactionId.orEmpty()
                    )
                }
            }
        }
    }

    @Composable
    private fun getLoaderTitle(): String? {
        // The questionnaire loader has no title, while every other upload type shows the shared
        // upload title. This pairs with loaderType, which gives the questionnaire its own
        // animation.
        return if (uploadArgs.uploadType != HomeUploadDataType.QUESTIONNAIRE) {
            stringResource(StringResources.UPLOAD_LOADER_TITLE)
        } else {
            null
        }
    }

    private val loaderType: Int
        get() {
            // Evaluated on each read, so it follows the current navigation arguments;
            // QUESTIONNAIRE gets SURVEY_ANALYSIS and every other type gets LARGE_FILE.
            return when (uploadArgs.uploadType) {
                HomeUploadDataType.QUESTIONNAIRE -> HomeAnimations.SURVEY_ANALYSIS
                else -> HomeAnimations.LARGE_FILE
            }
        }

    private val screenTitle: String
        get() = getString(StringResources.UPLOAD_TITLE)

    @Composable
    private fun RenewalOfferView(url: String) {
        val windowInfo = rememberWindowInfo()

        // The offer url is captured in the click lambda, so the click opens the url from the
        // result that produced this view.
        HomeRenewalOfferView(
            windowInfo = windowInfo,
            onClick = { onRenewalOfferClick(url) }
        )
    }

    private fun onRenewalOfferClick(url: String) {
        // Logs the click, finishes the current activity and then hands that same activity
        // reference, which may be null, to the navigator to open the url with the renewal-offer
        // toolbar title.
        analytics.logAppEvent("home_offer_renewal_click")
        activity?.finish()
        navigator.openWebView(
            activity,
            PzuWebViewArguments(url = url, toolbarTitle = getString(StringIds.RENEWAL_OFFER_TITLE))
        )
    }
}
