/*
 * Hosts a Compose editor for the coverages of the buy-offer variant selected in the session's home
 * state. When the view is created, the view model rebuilds its state from that variant and its
 * edit data. The fragment then collects the variant state while the view is started, showing a
 * loader or the editor, or leaving with a default dialog on error. Editor callbacks pass through
 * companion helpers, which forward each change to the view model with freshly read session data,
 * or open sheets and navigation. The bottom button goes to upload when there are changes,
 * otherwise it clears the edit data and goes back.
 */
package pl.jalralin.moje.feature.home.variants

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import base.HomeBaseFragment
import app.buyoffer.BuyOfferVariantEditData
import app.buyoffer.CoverageOption
import app.coverage.BuyOfferVariantCustomizeViewModel
import app.coverage.CoverageDialogs
import app.coverage.BuyOfferVariantCustomizeView as CustomizeView
import ui.dialog.DialogHelper
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.launchRepeatOnViewStarted
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBindingFactory
import loading.LoadingIndicator
import navigation.NavigationType
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.feature.home.upload.HomeUploadDataType
import pl.jalralin.moje.network.model.buyoffer.variant.BuyOfferVariantApi
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBinding
import viewstate.Resource
import dialogs.DialogStrings
import theme.AppTheme
import windowinfo.rememberWindowInfo

internal class HomeVariantCustomizeFragment :
    HomeBaseFragment(FragmentComposeViewBindingFactory.layoutId),
    CoverageDialogs {

    private val binding by FragmentViewBindingDelegate(FragmentComposeViewBinding::class.java, this)
    private val viewModel: BuyOfferVariantCustomizeViewModel by viewModel()
    private val router: DialogHelper by inject()

    /**
     * Read anew from the session on every access and never cached; requireNotNull throws
     * IllegalArgumentException when the edit data is missing, so it must not be read after
     * clearVariantEditData has run.
     */
    private val optionsConfig: BuyOfferVariantEditData
        get() = requireNotNull(sessionManager.homeState.variantData.variantEditData)

    /**
     * Same rule as optionsConfig: each access re-reads the session, and it throws if no variant is
     * selected there.
     */
    private val buyOfferApi: BuyOfferVariantApi
        get() = requireNotNull(sessionManager.homeState.selectedVariantById)

    /**
     * Fragment.getString needs an attached context, so this is only valid while the fragment is
     * attached.
     */
    private val screenTitle: String
        get() = getString(DialogStrings.variantTitle)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate so the listener survives view recreation. The fragment-ktx
        // extension registers on parentFragmentManager, the same manager the coverage option sheet
        // is shown in, so results under this key reach here. Each result bundle is applied with
        // the current variant and edit data.
        setFragmentResultListener(
            "coverage_option_sheet_request_key",
        ) { requestKey, bundle ->
            submitSelectedOption(bundle, viewModel, buyOfferApi, optionsConfig)
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-applied on every resume, so the toolbar is set up again after returning from the
        // more-information or upload screens.
        setNavigationType(NavigationType.BACK_TITLE)
        updateTitle(title = screenTitle)
        updateProgress(0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // launchRepeatOnViewStarted restarts collectViewState each time the view reaches the
        // started state and cancels it when the view stops.
        launchViewStateCollection()

        // Runs on every view creation, including a return from the back stack, so the view model
        // state is rebuilt from the session data each time.
        viewModel.refreshViewStates(
            variant = buyOfferApi,
            editData = optionsConfig,
            replaceData = true,
        )
    }

    private fun launchViewStateCollection() {
        launchRepeatOnViewStarted {
            collectViewState()
        }
    }

    private suspend fun collectViewState() {
        // Each Success or Loading emission replaces the whole Compose content. An Error leaves the
        // screen and shows the default dialog instead of rendering.
        viewModel.variantState.collect { resource ->
            when (resource) {
                is Resource.Success -> setViewContent { SuccessContent() }
                is Resource.Loading -> setViewContent { LoaderContent() }
                is Resource.Error -> closeFlow()
            }
        }
    }

    /**
     * The screen is popped first and the dialog shown afterwards, so the error leaves the user on
     * the previous screen with the dialog on top.
     */
    private fun closeFlow() {
        goBack()
        router.showDefaultDialog(context)
    }

    /**
     * Each call replaces the whole composition of the ComposeView, wrapped in AppTheme, so the
     * loader and the editor never show together.
     */
    private fun setViewContent(content: @Composable () -> Unit) {
        binding.composeView.setContent {
            AppTheme {
                content()
            }
        }
    }

    @Composable
    private fun SuccessContent() {
        // These flows are collected inside the composition, so the editor recomposes on their
        // changes without variantState emitting again.
        val coverages by viewModel.coverages.collectAsStateWithLifecycle()
        val availableCoverages by viewModel.availableCoverages.collectAsStateWithLifecycle()
        val continueButtonState by viewModel.continueButtonState.collectAsStateWithLifecycle()
        val windowSizeClass = rememberWindowInfo()

        CustomizeView(
            windowInfo = windowSizeClass,
            coverages = coverages,
            coverageOptionsValidations = availableCoverages,
            buttonState = continueButtonState,
            showTopInfo = false,
            onCoverageCheckedChange = { id, isChecked -> onCoverageToggled(this, id, isChecked) },
            onCoverageOptionCheckedChange = { coverageId, optionId, isChecked ->
                onCoverageOptionToggled(
                    this, coverageId, optionId, isChecked)
            },
            onCoverageOptionListSelectionClick = { coverageId, optionId ->
                showCoverageOptionSheet(this, coverageId, coverages.first { it.id == coverageId }.options.first { it.id == optionId })
            },
            onCoverageOptionIntTypeCheckedChange = { coverageId, optionId, isSelected ->
                onCoverageOptionSelected(this, coverageId, optionId, isSelected)
            },
            onCoverageOptionIntTypeValueChange = { coverageId, optionId, selectedValue ->
                onOptionValueChanged(this, coverageId, optionId, selectedValue)
            },
            onCoverageTitleInfoClick = { displayName, description ->
                showInfoSheet(this, displayName, description)
            },
            onCoverageDescriptionClick = { code -> handleNavigationCode(this, code) },
            onCoverageOptionDescriptionClick = { description -> showInfoSheet(this, screenTitle, description) },
            onRecalculateButtonClick = { handleBackAction(this) },
        )
    }

    @Composable
    private fun LoaderContent() = LoadingIndicator()

    /**
     * Handlers take the fragment explicitly; inside SuccessContent, this is the fragment instance,
     * so each lambda passes it along.
     */
    companion object {
        private fun onCoverageToggled(
            fragment: HomeVariantCustomizeFragment,
            coverageId: String,
            isChecked: Boolean,
        ) {
            // Like the other view model forwards below, it sends the variant and edit data read
            // from the session at call time, so both must still be present when the user acts.
            fragment.viewModel.updateCoverageIsCheckedState2(
                id = coverageId,
                newValue = isChecked,
                variant = fragment.buyOfferApi,
                editData = fragment.optionsConfig,
            )
        }

        private fun onCoverageOptionToggled(
            fragment: HomeVariantCustomizeFragment,
            coverageId: String,
            optionId: String,
            isChecked: Boolean,
        ) {
            fragment.viewModel.updateCoverageOptionLogicalChecked(
                coverageId = coverageId,
                optionId = optionId,
                newValue = isChecked,
                variant = fragment.buyOfferApi,
                editData = fragment.optionsConfig,
            )
        }

        private fun showCoverageOptionSheet(
            fragment: HomeVariantCustomizeFragment,
            coverageId: String,
            option: CoverageOption,
        ) {
            // Shown in parentFragmentManager, matching where the result listener registered in
            // onCreate listens.
            fragment.showCoverageOptionSheet(
                coverageId = coverageId,
                coverageOption = option,
                fragmentManager = fragment.parentFragmentManager,
            )
        }

        private fun onCoverageOptionSelected(
            fragment: HomeVariantCustomizeFragment,
            coverageId: String,
            optionId: String,
            selected: Boolean,
        ) {
            fragment.viewModel.updateCoverageOptionIntChecked(
                coverageId = coverageId,
                optionId = optionId,
                newValue = selected,
                variant = fragment.buyOfferApi,
                editData = fragment.optionsConfig,
            )
        }

        private fun onOptionValueChanged(
            fragment: HomeVariantCustomizeFragment,
            coverageId: String,
            optionId: String,
            selectedValue: String,
        ) {
            fragment.viewModel.updateCoverageOptionIntValue(
                coverageId = coverageId,
                optionId = optionId,
                value = selectedValue,
                variant = fragment.buyOfferApi,
                editData = fragment.optionsConfig,
            )
        }

        private fun showInfoSheet(
            fragment: HomeVariantCustomizeFragment,
            displayName: String,
            description: String,
        ) {
            // Used for both coverage title info and option descriptions; only the title argument
            // differs.
            fragment.showInfoDialog(
                title = displayName,
                description = description,
                fragmentManager = fragment.parentFragmentManager,
            )
        }

        private fun handleNavigationCode(fragment: HomeVariantCustomizeFragment, code: String) {
            // Main movables coverage has its own destination; every other code goes to the generic one
            if (code == "P1_MAIN_MOVABLES") {
                fragment.navigateDirections(
                    CustomizeActionVariants.movablesMoreInformation(toolbarTitle = fragment.screenTitle),
                )
            } else {
                fragment.navigateDirections(
                    CustomizeActionVariants.moreInformation(code, toolbarTitle = fragment.screenTitle),
                )
            }
        }

        private fun showOptionDetails(
            fragment: HomeVariantCustomizeFragment,
            option: CoverageOption,
        ) {
            fragment.showOptionRangeDialog(
                option = option,
                context = fragment.context,
                fragmentManager = fragment.parentFragmentManager,
            )
        }

        private fun handleBackAction(fragment: HomeVariantCustomizeFragment) {
            // Reads the current value of hasChanges at click time. If it is true, the edit data
            // stays in the session for the upload step of type VARIANT_EDIT.
            if (fragment.viewModel.hasChanges.value)
                fragment.navigateDirections(
                    CustomizeActionVariants.upload(HomeUploadDataType.VARIANT_EDIT),
                )
            else {
                // Cleared before leaving; after this, optionsConfig throws, so nothing on this
                // screen may read it again.
                fragment.sessionManager.homeState.variantData.clearVariantEditData()
                fragment.goBack()
            }
        }
    }
}
