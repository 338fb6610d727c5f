/*
 * Shows a bottom sheet where the user picks a vehicle production year from a loaded list and
 * stores the choice in state shared with the hosting activity. loadContent asks the
 * fragment-scoped view model for production-year values, passing it the shared state.
 * SheetContentView then follows that view model's UI state and shows a loader, an error view or
 * the year grid. Picking a year writes it into the shared state and then dismisses the sheet with
 * an empty result.
 */
package Pe

import window.WindowInfo
import autoresources.UiText
import androidx.compose.ui.res.stringResource
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.auto.owners.AutoStateViewModel
import vehicleattribute.VehicleAttribute as PickerType
import org.koin.android.ext.android.getKoinScope
import app.ui.yearpicker.YearPickerGrid
import norvonor.VehiclePickerViewModel
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import org.koin.core.annotation.KoinInternalApi
import org.koin.androidx.viewmodel.resolveViewModel
import pl.jalralin.moje.network.model.auto.norvoNor.VehiclePickerResponse
import ui.bottomsheet.BaseBottomSheetDialogFragment
import ui.header.HeaderWithDivider
import util.date.DateUtils

@OptIn(KoinInternalApi::class)
class AutoProductionYearBottomSheetFragment : BaseBottomSheetDialogFragment() {

    companion object {
        /**
         * Only the caller's request key goes into the arguments; the year list itself comes from
         * loadContent.
         */
        fun newInstance(requestKey: String): AutoProductionYearBottomSheetFragment =
            AutoProductionYearBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putString(
                        "base_bottom_sheet_dialog_fragment_request_key_extra",
                        requestKey
                    )
                }
            }
    }

    /**
     * This view model is scoped to this fragment's own store and is resolved through Koin on first
     * access; its lazy delegate is not synchronized, so it relies on access from a single thread.
     */
    private val viewModel: VehiclePickerViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val store = viewModelStore
        val extras = defaultViewModelCreationExtras
        resolveViewModel(
            VehiclePickerViewModel::class,
            store,
            extras = extras,
            qualifier = null,
            scope = getKoinScope(),
            parameters = null,
        )
    }

    // Resolved in the hosting activity's store so the state is shared with other screens.
    private val sharedViewModel: AutoStateViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val owner: ViewModelStoreOwner = requireActivity()
        val store = owner.viewModelStore
        // Falls back to the fragment's own extras when the activity lacks
        // HasDefaultViewModelProviderFactory.
        val extras = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: defaultViewModelCreationExtras
        resolveViewModel(
            AutoStateViewModel::class,
            store,
            extras = extras,
            qualifier = null,
            scope = getKoinScope(),
            parameters = null,
        )
    }

    @Composable
    private fun renderSuccess(response: VehiclePickerResponse?) {
        // Entries with a null value are dropped, and a null response gives an empty grid rather
        // than an error.
        val values = response?.values?.mapNotNull { it.value?.toInt() }.orEmpty()
        // If no year has been stored, currentYear stays null, so no year is marked as selected.
        val currentYear = sharedViewModel.getOrCreateState().vehiclePickerData.productionYear
        // Without a stored year, the grid scrolls to ten years before today's year, so a current
        // year of Y scrolls to Y - 10.
        val initYear = sharedViewModel.getOrCreateState().vehiclePickerData.productionYear
            ?: (DateUtils.today().year - 10)

        YearPickerGrid(
            years = values,
            onYearSelected = ::selectYear,
            modifier = Modifier.testTag("AutoProductionYearBottomSheetFragment_YEAR_PICKER_GRID"),
            selectedYear = currentYear,
            scrollToYear = initYear,
        )
    }

    private fun selectYear(year: Int) {
        // The year is written into the shared state before dismissal, so whoever handles the
        // result can read it there; the result bundle itself carries no data.
        sharedViewModel.getOrCreateState().vehiclePickerData.updateProductionYear(year)
        dismissWithResult(Bundle())
    }

    @Composable
    override fun HeaderView() {
        HeaderWithDivider(
            title = stringResource(UiText.productionYearTitle),
            modifier = Modifier.testTag("AutoProductionYearBottomSheetFragment_HEADER_VIEW"),
        )
    }

    @Composable
    override fun SheetContentView(windowInfo: WindowInfo) {
        // Collecting the state with lifecycle awareness recomposes the sheet whenever the view
        // model moves between loading, error and success.
        when (val state = viewModel.state.collectAsStateWithLifecycle().value) {
            is VehiclePickerViewModel.UiState.SuccessState -> renderSuccess(state.response)
            VehiclePickerViewModel.UiState.LoadingState -> showLoaderView()
            VehiclePickerViewModel.UiState.ErrorState -> showErrorView()
        }
    }

    override fun loadContent() {
        // The shared saved state is handed to the view model together with the picker type.
        viewModel.loadVehiclePicker(
            type = PickerType.PRODUCTION_YEAR,
            autoSavedState = sharedViewModel.getOrCreateState(),
        )
    }

}
