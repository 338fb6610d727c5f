/*
 * Shows a Compose form for adding an additional building, backed by HomeFormViewModel and mirrored
 * into sessionManager.homeState. Every building data change, and every year returned by the year
 * bottom sheet, is copied from the view model into that shared home state through
 * setBuildingAddState. The year sheet is shown and answered under the same request key: it is
 * shown in showConstructionYearPickerBottomSheet, and its result arrives through the listener
 * registered in onCreate. The next button either shows a pending status message or navigates to
 * the upload step with ADD_ADDITIONAL_BUILDING.
 */
package pl.jalralin.moje.feature.home.additionalbuildings.add

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.fragment.app.setFragmentResultListener
import base.HomeBaseFragment as BaseFormFragment
import app.util3.getIntOrNull
import ui.dialog.DialogArguments
import ui.dialog.DialogHelper
import app.home.HomeFormViewModel
import app.home.HomeAddAdditionalBuildingView as homeAddAdditionalBuildingView
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.feature.home.upload.HomeUploadDataType
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBinding
import theme.AppTheme
import app.ui.ext.FragmentViewBindingDelegate
import windowinfo.rememberWindowInfo
import app.yearselection.YearSelectionBottomSheetArguments
import app.yearselection.YearSelectionBottomSheetFragment
import composeui.R as ComposeUiR
import designsystem.R as DesignR
import homefeature.R as HomeR

class HomeAddAdditionalBuildingFragment
    : BaseFormFragment(ComposeUiR.layout.fragment_compose_view) {

    private val binding: FragmentComposeViewBinding by FragmentViewBindingDelegate(
        FragmentComposeViewBinding::class.java,
        this
    )
    private val viewModel: HomeFormViewModel by viewModel()

    private val dialogManager: DialogHelper by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The listener is registered in onCreate, so it exists again after recreation. It listens
        // on parentFragmentManager, the same manager the sheet is shown with, and the key must
        // match the requestKey given to the sheet.
        setFragmentResultListener("SELECT_CONSTRUCTION_YEAR_SHEET_REQUEST_KEY") { _, bundle ->
            handleSheetResult(bundle)
        }
    }

    override fun onResume() {
        super.onResume()
        updateTitle(
            getString(HomeR.string.additional_building_title)
        )
        updateProgress(89)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs on every view creation, so returning to this screen loads again from the
        // shared home state.
        viewModel.loadInitialData(sessionManager.homeState)
        binding.composeView.setContent {
            AppTheme {
                ViewContent()
            }
        }
    }

    @Composable
    private fun ViewContent() {
        val windowInfo = rememberWindowInfo()
        homeAddAdditionalBuildingView(
            viewModel = viewModel,
            windowInfo = windowInfo,
            onBuildingDataChange = {
                sessionManager.homeState.additionalBuildingsData.setBuildingAddState(viewModel.toInputState())
            },
            onConstructionYearClick = ::showConstructionYearPickerBottomSheet,
            onInfoClick = ::showErrorDialog,
            onNextButtonClick = ::handleSaveButtonClick,
        )
    }

    private fun showConstructionYearPickerBottomSheet() {
        // The options are the inclusive range from constructionYearMin to constructionYearMax, so
        // 1990 and 1993 give four years; if min is above max the list is empty. If the current
        // input is not a number, no year is preselected.
        YearSelectionBottomSheetFragment.newInstance(
            requestKey = "SELECT_CONSTRUCTION_YEAR_SHEET_REQUEST_KEY",
            sheetArguments = YearSelectionBottomSheetArguments(
                sheetId = "SELECT_CONSTRUCTION_YEAR_SHEET_REQUEST_KEY",
                headerTitle = getString(HomeR.string.construction_year_title),
                headerDescription = null,
                options = IntRange(
                    viewModel.uiStateFlow.value.constructionYearMin,
                    viewModel.uiStateFlow.value.constructionYearMax
                ).toList(),
                selectedYear = viewModel.uiStateFlow.value.constructionYearInputState.input.toIntOrNull(),
            )
        ).show(parentFragmentManager, null)
    }

    // The view model and session state change only when a year is read from the bundle; otherwise
    // the result is ignored.
    private fun handleSheetResult(bundle: Bundle) {
        bundle.getIntOrNull(
            "sheet_selected_option_key",
        )?.let { selectedYear ->
            viewModel.setYearInput(selectedYear)
            // This keeps the session copy in step after a sheet selection, just as
            // onBuildingDataChange does for edits in the view.
            sessionManager.homeState.additionalBuildingsData.setBuildingAddState(viewModel.toInputState())
        }
    }

    private fun handleSaveButtonClick() {
        // A pending status message is shown instead of moving on to the upload step.
        viewModel.getStatusMessage()
            ?.asString(requireContext())
            ?.let { statusMessage ->
                showInfoDialog(statusMessage)
                // This non-local return leaves handleSaveButtonClick from inside the inline let,
                // so navigation is skipped while a message exists.
                return
            }
        val direction = HomeAddAdditionalBuildingFragmentDirections
            .actionAddAdditionalBuildingToUpload(HomeUploadDataType.ADD_ADDITIONAL_BUILDING)
        navigateDirections(direction)
    }

    private fun showInfoDialog(message: String) {
        // The dialog is not cancelable, so only the OK button's action dismisses it.
        dialogManager.showIfResumed(
            context,
            DialogArguments(
                iconDrawableId = DesignR.drawable.vc_info_full_24,
                title = getString(DesignR.string.farming_details_dialog_title),
                message = message,
                primaryButtonText = getString(DesignR.string.ok),
                primaryButtonAction = { it.dismiss() },
                isCancelable = false,
            )
        )
    }
}
