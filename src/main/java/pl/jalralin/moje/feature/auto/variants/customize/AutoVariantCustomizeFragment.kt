/*
 * Shows a Compose screen where the user customizes the coverages of the selected buy-offer
 * variant. Each toggle or value change goes to the view model along with the variant and edit
 * data, both read fresh from the shared view model. On view creation the fragment asks the view
 * model to rebuild its states, then follows variantState while the view is started, showing a
 * loader or the customize view, or leaving with an error dialog. Back behaviour depends on
 * hasChanges and is hooked into the host activity only between onResume and onPause.
 */
package pl.jalralin.moje.feature.auto.variants.customize

import windowinfo.rememberWindowInfo
import dialogs.DialogStrings
import ui.dialog.DialogHelper
import androidx.compose.runtime.Composable
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBindingFactory
import app.coverage.CoverageDialogs
import app.coverage.BuyOfferVariantCustomizeView as CustomizeView
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.launchRepeatOnViewStarted
import navigation.NavigationType
import loading.LoadingIndicator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.feature.auto.upload.AutoUploadDataType
import pl.jalralin.moje.network.model.buyoffer.variant.BuyOfferVariantApi
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBinding
import viewstate.Resource
import ui.base.BaseAutoFragment
import theme.ThemeSurface
import android.os.Bundle
import android.view.View
import app.buyoffer.BuyOfferVariantEditData
import app.buyoffer.CoverageOption
import app.coverage.BuyOfferVariantCustomizeViewModel

class AutoVariantCustomizeFragment : BaseAutoFragment(FragmentComposeViewBindingFactory),
    CoverageDialogs {

    private val binding: FragmentComposeViewBinding by FragmentViewBindingDelegate(
        FragmentComposeViewBinding::class.java,
        this
    )

    private val viewModel: BuyOfferVariantCustomizeViewModel by viewModel()

    private val navigator: DialogHelper by inject()

    /**
     * Recomputed from shared state on every access, so each callback passes the variant selected
     * at call time. It may be null.
     */
    private val variantApi: BuyOfferVariantApi?
        get() = sharedViewModel.getOrCreateState().findSelectedVariant()

    /**
     * Also re-read on each access, so it reflects edits stored in shared state after the screen
     * opened.
     */
    private val coverageSource: BuyOfferVariantEditData?
        get() = sharedViewModel.getOrCreateState().variantData.variantEditData

    private val title: String
        get() = getString(DialogStrings.autoVariantCustomizeTitle)

    @Composable
    private fun SuccessContent() {
        // Each flow is collected with lifecycle awareness, so changes recompose the view only
        // while the lifecycle is active.
        val coverages = viewModel.coverages.collectAsStateWithLifecycle()
        val availableCoverages = viewModel.availableCoverages.collectAsStateWithLifecycle()
        val continueButtonState = viewModel.continueButtonState.collectAsStateWithLifecycle()
        val windowInfo = rememberWindowInfo()
        // The list-selection lambda looks up the coverage and option by id in the current
        // coverages value. Both ids must be present there, because first throws when nothing
        // matches.
        CustomizeView(
            windowInfo = windowInfo,
            coverages = coverages.value,
            coverageOptionsValidations = availableCoverages.value,
            buttonState = continueButtonState.value,
            showTopInfo = true,
            onCoverageCheckedChange = ::onCoverageToggled,
            onCoverageOptionCheckedChange = ::onCoverageOptionToggled,
            onCoverageOptionListSelectionClick = { coverageId, optionId ->
                showCoverageOptionSheet(coverageId, coverages.value.first { it.id == coverageId }.options.first { it.id == optionId })
            },
            onCoverageOptionIntTypeCheckedChange = ::onCoverageOptionRemoved,
            onCoverageOptionIntTypeValueChange = ::onCoverageOptionValueChanged,
            onCoverageTitleInfoClick = ::openNameDescriptionDialog,
            onCoverageDescriptionClick = ::navigateWithCode,
            onCoverageOptionDescriptionClick = { openNameDescriptionDialog(title, it) },
            onRecalculateButtonClick = ::handleBackPressed
        )
    }

    @Composable
    private fun LoaderContent() {
        LoadingIndicator()
    }

    /**
     * Forwards a coverage check change and leaves the resulting coverage list to the view model.
     */
    private fun onCoverageToggled(coverageId: String, checked: Boolean) =
        viewModel.updateCoverageIsCheckedState2(
            id = coverageId,
            newValue = checked,
            variant = variantApi,
            editData = coverageSource
        )

    private fun openNameDescriptionDialog(name: String, description: String) =
        showInfoDialog(
            title = name,
            description = description,
            fragmentManager = parentFragmentManager
        )

    private fun onCoverageOptionToggled(coverageId: String, optionId: String, checked: Boolean) =
        viewModel.updateCoverageOptionLogicalChecked(
            coverageId = coverageId,
            optionId = optionId,
            newValue = checked,
            variant = variantApi,
            editData = coverageSource
        )

    private fun navigateWithCode(code: String) =
        navigateDirections(
            CustomizeFragmentDirections.toMoreInformation(code = code, toolbarTitle = title)
        )

    /**
     * The two-argument overload fills in parentFragmentManager and delegates to the three-argument
     * showCoverageOptionSheet. The picked option comes back through the result listener registered
     * in onCreate.
     */
    private fun showCoverageOptionSheet(coverageId: String, coverageOption: CoverageOption) =
        showCoverageOptionSheet(
            coverageId = coverageId,
            coverageOption = coverageOption,
            fragmentManager = parentFragmentManager
        )

    private fun showOptionSheet(option: CoverageOption) =
        showOptionRangeDialog(
            option = option,
            context = context,
            fragmentManager = parentFragmentManager
        )

    /**
     * Handles the checked flag of an int-type option, separately from its value changes below.
     */
    private fun onCoverageOptionRemoved(coverageId: String, optionId: String, checked: Boolean) =
        viewModel.updateCoverageOptionIntChecked(
            coverageId = coverageId,
            optionId = optionId,
            newValue = checked,
            variant = variantApi,
            editData = coverageSource
        )

    private fun onCoverageOptionValueChanged(coverageId: String, optionId: String, value: String) =
        viewModel.updateCoverageOptionIntValue(
            coverageId = coverageId,
            optionId = optionId,
            value = value,
            variant = variantApi,
            editData = coverageSource
        )

    /**
     * Runs on the recalculate button. With unsaved changes it goes on to the upload step in
     * VARIANT_EDIT mode. Otherwise it drops the edit data and returns.
     */
    private fun handleBackPressed() {
        when {
            viewModel.hasChanges.value -> navigateDirections(
                CustomizeFragmentDirections.toUploadData(AutoUploadDataType.VARIANT_EDIT)
            )
            else -> {
                // Clears the shared edit data before leaving, so coverageSource no longer carries
                // it once this screen is gone.
                sharedViewModel.getOrCreateState().variantData.clearVariantEditData()
                goBack()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate so the listener exists before the option sheet can deliver a
        // result. The key string must match the one the sheet sends with.
        setFragmentResultListener("coverage_option_sheet_request_key") { _, result ->
            submitSelectedOption(
                bundle = result,
                viewModel = viewModel,
                buyOfferVariantApi = variantApi,
                editData = coverageSource
            )
        }
    }

    override fun onPause() {
        super.onPause()
        // Removes the back action while paused, so a screen that is no longer in front does not
        // intercept back presses.
        hostActivity?.unregisterBackAction()
    }

    override fun onResume() {
        super.onResume()
        setNavigationType(NavigationType.BACK_TITLE)
        updateTitle(title = title)
        // Resets the host's progress indicator to zero for this step.
        updateProgress(progress = 0)

        hostActivity?.registerBackAction { handleBackPress() }
    }

    /**
     * Returning true consumes the back press while the confirmation dialog is shown. Returning
     * false lets the host run its normal back handling when nothing has changed.
     */
    private fun handleBackPress(): Boolean {
        return when {
            viewModel.hasChanges.value -> {
                showDialogWithSecondaryButton(navigator, context, ::onExitConfirmed)
                true
            }
            else -> false
        }
    }

    /**
     * Called only after the user confirms leaving. It discards the edits, then pops this screen or
     * finishes.
     */
    private fun onExitConfirmed() {
        sharedViewModel.getOrCreateState().variantData.clearVariantEditData()
        popOrFinish()
    }

    /**
     * Leaves the screen first and then shows the generic error dialog through the injected
     * DialogHelper.
     */
    private fun showDialog() {
        popOrFinish()
        navigator.showErrorDialog(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startCollectingViewState()
        // Called with replaceData = true, so the view model rebuilds its state from the current
        // variant and edit data each time the view is created.
        viewModel.refreshViewStates(
            variant = variantApi,
            editData = coverageSource,
            replaceData = true
        )
    }

    /**
     * UI State collection
     */

    private fun startCollectingViewState() = launchRepeatOnViewStarted { collectViewState() }

    /**
     * The collect call never returns normally, hence the Nothing type. launchRepeatOnViewStarted
     * cancels it when the view stops and runs it again on the next start.
     */
    private suspend fun collectViewState(): Nothing = viewModel.variantState.collect { state ->
        when (state) {
            is Resource.Error -> showDialog()
            is Resource.Loading -> setViewContent { LoaderContent() }
            is Resource.Success -> setViewContent { SuccessContent() }
        }
    }

    /**
     * Each call replaces the whole compose tree of the binding's view, wrapped in the app theme
     * surface.
     */
    private fun setViewContent(content: @Composable () -> Unit) {
        binding.composeView.setContent {
            ThemeSurface { content() }
        }
    }

}
