/*
 * Runs one upload step of a multi-screen flow. It sends the shared flow state to
 * AutoUploadViewModel for the upload type given in the navigation arguments, then reacts to each
 * UploadState the view model emits. onViewCreated starts collecting the view model's state and
 * then requests the upload. Loading and Error replace the Compose content with a loader or an
 * error screen whose retry uploads again. Success routes to a next screen chosen by the upload
 * type and the shared state, and the two remaining states pop the screen and do a follow-up
 * action.
 */
package pl.jalralin.moje.feature.auto.upload

import autoresources.ActionIds
import autoresources.LoaderIcons
import autoresources.UiText
import resources.StringResources
import composeresources.ComposeLayouts
import androidx.compose.ui.res.stringResource
import errors.ErrorCode
import windowinfo.rememberWindowInfo
import androidx.compose.runtime.Composable
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import app.analytics2.EventLogger
import app.autoupload.args.AutoUploadDataFragmentArgs
import app.theme.AppColors
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.launchRepeatOnViewStarted
import navigation.NavigationType
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.core.model.paywall.PaywallProductCode
import pl.jalralin.moje.feature.auto.initial.AutoNavDirections
import pl.jalralin.moje.navigator.arguments.DelayedPaymentThankYouPageArguments
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBinding
import ui.base.BaseAutoFragment
import ui.compose.loader.LoaderViewData
import ui.compose.loader.PzuFullScreenAnimationLoader
import ui.dialog.DialogHelper
import ui.errorview.ErrorFullScreen
import theme.ThemeSurface

/**
 * Hosts a single ComposeView from the layout passed to the base constructor, and its content is
 * swapped as states arrive.
 */
class AutoUploadDataFragment :
    BaseAutoFragment(ComposeLayouts.fragment_compose_view) {

    /**
     * Read only inside setViewContent, which runs from state collection after onViewCreated, so
     * the view already exists when it is used.
     */
    private val binding: FragmentComposeViewBinding by
        FragmentViewBindingDelegate(FragmentComposeViewBinding::class.java, this)

    private val viewModel by viewModel<AutoUploadViewModel>()
    /**
     * uploadType drives the progress value, the loader icon and texts, the upload request and the
     * branch taken in navigateNext.
     */
    private val dataTypeArgs: AutoUploadDataFragmentArgs by navArgs()

    private val dialogHelper by inject<DialogHelper>()
    private val eventLogger by inject<EventLogger>()

    private val title: String
        get() = getString(StringResources.upload_data_title)

    /**
     * VEHICLE_DATA gives 15 and every other upload type gives 0. The value is passed to
     * updateProgress on each resume.
     */
    private val progressStep: Int
        get() = when (dataTypeArgs.uploadType) {
            AutoUploadDataType.VEHICLE_DATA -> 15
            else -> 0
        }

    private val loaderIconRes: Int
        get() = when (dataTypeArgs.uploadType) {
            AutoUploadDataType.VEHICLE_DATA -> LoaderIcons.vehicle_data_animation
            else -> LoaderIcons.default_animation
        }

    /**
     * Marked composable because stringResource must run inside composition, so it can only be read
     * from LoaderView. It is null for every type other than VEHICLE_DATA.
     */
    @get:Composable
    private val loaderDescription: String?
        get() = if (dataTypeArgs.uploadType == AutoUploadDataType.VEHICLE_DATA) {
            stringResource(UiText.vehicle_data_loader_description)
        } else {
            null
        }

    @get:Composable
    private val loaderTitle: String?
        get() = if (dataTypeArgs.uploadType == AutoUploadDataType.VEHICLE_DATA) {
            stringResource(StringResources.vehicle_data_loader_title)
        } else {
            null
        }

    /**
     * Runs on every resume, for example when returning from a later screen, so the navigation
     * type, title and progress are set again for this step.
     */
    override fun onResume() {
        super.onResume()
        setNavigationType(NavigationType.BACK_TITLE)
        updateTitle(title)
        updateProgress(progressStep)
    }

    /**
     * Collection is launched before loadData, so that states the upload produces are collected.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        launchCollectUiEvents()
        loadData()
    }

    /**
     * Called only for UploadState.Success. Most branches first call navigateTo with a step id,
     * then follow one of two next actions picked from the shared state.
     */
    private fun navigateNext() {
        when (dataTypeArgs.uploadType) {
            AutoUploadDataType.VEHICLE_DATA -> {
                navigateTo(ActionIds.vehicle_data_step)

                // If the flag is set, the initial-fragment direction is taken. Otherwise the
                // recent-fragment direction is taken.
                if (sharedViewModel.getOrCreateState().hasCepikDataLoaded) {
                    val directions = AutoNavDirections.actionToInitialFragment()
                    navigateDirections(directions)
                } else {
                    val directions = AutoNavDirections.actionToRecentFragment()
                    navigateDirections(directions)
                }
            }

            // No navigation for this type, so the fragment stays on screen after Success.
            AutoUploadDataType.PROCESS_INIT -> {}

            AutoUploadDataType.QUESTIONNAIRE -> {
                navigateTo(ActionIds.questionnaire_step)

                // Any null link in the chain, or an empty variants list, selects the alternative
                // action. Only a non-empty list leads to questionnaire_next.
                if (!sharedViewModel.getOrCreateState().processData.queryData.sections?.variants?.variants.isNullOrEmpty()) {
                    navigate(ActionIds.questionnaire_next)
                } else {
                    navigate(ActionIds.questionnaire_alternative_next)
                }
            }

            AutoUploadDataType.VARIANT_EDIT -> {
                eventLogger.logAppEvent("auto_variant_customized")
                navigateTo(ActionIds.questionnaire_step)
                navigate(ActionIds.questionnaire_next)
            }

            AutoUploadDataType.VARIANT_SELECTION -> {
                navigateTo(ActionIds.variant_selection_step)
                if (sharedViewModel.getOrCreateState().hasUpsellCoverageOptions) {
                    navigate(ActionIds.variant_selection_next)
                } else {
                    navigate(ActionIds.variant_selection_alternative_next)
                }
            }

            AutoUploadDataType.UPSELL_SELECTION -> {
                navigateTo(ActionIds.upsell_selection_step)
                navigate(ActionIds.upsell_selection_next)
            }

            AutoUploadDataType.PERSONAL_DATA -> {
                navigateTo(ActionIds.personal_data_step)
                navigate(ActionIds.personal_data_next)
            }

            AutoUploadDataType.CONTACT_AGREEMENT_DATA_CORRESPONDENCE -> {
                navigateTo(ActionIds.correspondence_agreement_step)
                navigate(ActionIds.correspondence_agreement_next)
            }

            AutoUploadDataType.CONTACT_AGREEMENT_DATA_OWNER_DATA -> {
                // The elvis makes a null sections or priceChangedInfo count as "not changed".
                val hasInsuranceScopeChanged = sharedViewModel.getOrCreateState().processData.queryData.sections
                    ?.priceChangedInfo?.hasInsuranceScopeChanged() ?: false

                // When the scope has changed, a cancelable dialog is shown with the two labels and
                // navigation goes to the variant selection step without a next action. Otherwise
                // the owner data agreement step proceeds normally.
                if (hasInsuranceScopeChanged) {
                    eventLogger.logAppEvent("auto_insurance_scope_changed")
                    val positiveButtonLabel = getString(UiText.insurance_scope_changed_positive)
                    val negativeButtonLabel = getString(UiText.insurance_scope_changed_negative)
                    dialogHelper.showCancelableDialog(
                        context,
                        negativeButtonLabel,
                        positiveButtonLabel,
                    )
                    navigateTo(ActionIds.variant_selection_step)
                } else {
                    navigateTo(ActionIds.owner_data_agreement_step)
                    navigate(ActionIds.owner_data_agreement_next)
                }
            }

            AutoUploadDataType.QUOTATION_START -> {
                eventLogger.logAppEvent("auto_quotation_start")
                navigateTo(ActionIds.quotation_step)
                navigate(ActionIds.quotation_start_next)
            }

            // Unlike most branches, this one shows a snackbar and marks the quotation step without
            // calling navigate.
            AutoUploadDataType.QUOTATION_SAVE -> {
                eventLogger.logAppEvent("auto_quotation_saved")
                val message = getString(StringResources.quotation_saved_message)
                showSnackBar(message, durationMs = 0)
                navigateTo(ActionIds.quotation_step)
            }

            AutoUploadDataType.PAYMENT_PLAN -> {
                navigateTo(ActionIds.payment_plan_step)
                navigate(ActionIds.payment_plan_next)
            }

            AutoUploadDataType.PAYMENT_START -> {
                eventLogger.logAppEvent("auto_process_end")
                navigateTo(ActionIds.payment_step)
                // Comparing with true treats a null paywallData or a null flag as "not postponed",
                // which sends the flow to the payment branch below.
                if (sharedViewModel.getOrCreateState().processData.paywallData?.postponedPayment == true) {
                    // A missing chosenForInspection value becomes false, and the product code is
                    // always PaywallProductCode.AUTO here.
                    analytics.openDelayedPaymentThankYou(
                        activity, DelayedPaymentThankYouPageArguments(
                            sharedViewModel.getOrCreateState().processData.paywallData?.chosenForInspection ?: false,
                            PaywallProductCode.AUTO
                        )
                    )
                } else {
                    // A missing paywallData or transactionId becomes an empty string rather than
                    // null.
                    val transactionId = sharedViewModel.getOrCreateState().processData.paywallData?.transactionId.orEmpty()
                    analytics.openPayment(activity, transactionId)
                }
            }
        }
    }

    /**
     * collectViewState suspends for as long as the state is collected, so it has to run inside the
     * coroutine launched here rather than be called directly from onViewCreated.
     */
    private fun launchCollectUiEvents() {
        launchRepeatOnViewStarted {
            collectViewState()
        }
    }

    /**
     * ComposeView.setContent replaces any earlier composition, so each Loading or Error state
     * fully swaps the screen. Every screen is wrapped in ThemeSurface.
     */
    private fun setViewContent(content: @Composable () -> Unit) {
        binding.composeView.setContent {
            ThemeSurface {
                content()
            }
        }
    }

    /**
     * The retry click calls loadData, which restarts the upload with the current shared state. The
     * results arrive through the same collection, so Loading normally replaces this screen.
     */
    @Composable
    private fun ErrorView() {
        ErrorFullScreen(
            windowInfo = rememberWindowInfo(),
            onClick = { loadData() }
        )
    }

    /**
     * Reads the composable loader getters, so the title and description are set only for
     * VEHICLE_DATA and passed as null otherwise.
     */
    @Composable
    private fun LoaderView() {
        PzuFullScreenAnimationLoader(
            windowInfo = rememberWindowInfo(),
            data = LoaderViewData(
                iconRes = loaderIconRes,
                colorRes = AppColors.primaryVariantColor,
                title = loaderTitle,
                description = loaderDescription
            )
        )
    }

    /**
     * Used only for the not-allowed card state. The dialog is shown after the screen has been
     * popped or finished.
     */
    private fun showErrorDialog() {
        dialogHelper.showInfoDialog(
            context,
            title = getString(ErrorCode.error_dialog_title),
            message = getString(UiText.upload_not_allowed_message),
            buttonText = getString(StringResources.dialog_button)
        )
    }

    /**
     * Each emission is handled in full before the next one. Loading and Error only change the UI,
     * Success navigates, and the last two states leave the screen.
     */
    private suspend fun collectViewState() {
        viewModel.state.collect {
            when (it) {
                is UploadState.Loading -> {
                    setViewContent { LoaderView() }
                }

                is UploadState.Error -> {
                    setViewContent { ErrorView() }
                }

                is UploadState.Success -> {
                    navigateNext()
                }

                // popOrFinish runs first, then the dialog is shown using this fragment's context.
                UploadState.NotAllowedPzuCard -> {
                    popOrFinish()
                    showErrorDialog()
                }

                is UploadState.Callback -> {
                    // The screen is left first, then sendSalesMotoEvent is called.
                    popOrFinish()
                    sendSalesMotoEvent()
                }
            }
        }
    }

    /**
     * Reads the shared state at call time, so a retry from ErrorView sends whatever the shared
     * state holds by then, together with the same upload type.
     */
    private fun loadData() {
        viewModel.startUpload(
            sharedViewModel.getOrCreateState(),
            dataTypeArgs.uploadType
        )
    }
}
