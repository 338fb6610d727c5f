/*
 * Shows a bottom sheet listing engine variants and writes the user's pick into vehicle state
 * shared with the hosting activity. loadContent asks the picker view model to load engine options
 * for the current shared state. SheetContentView collects that view model's UI state and switches
 * between the loader, the error view and the engine list. Tapping a row stores the engine in the
 * shared state and dismisses the sheet with an empty result bundle.
 */
package cybelix.bottomsheet

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.auto.owners.AutoStateViewModel
import app.theme.Dimens
import app.ui.bottomsheet.BottomSheetTextWithIcon
import cybelix.R
import norvonor.VehiclePickerViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import vehicleattribute.VehicleAttribute as AutoPickerType
import pl.jalralin.moje.network.model.auto.norvoNor.VehiclePickerResponse
import pl.jalralin.moje.network.model.auto.queryData.section.vehicle.AutoEngine
import ui.bottomsheet.BaseBottomSheetDialogFragment
import ui.header.HeaderWithDivider
import scrollbar.scrollbar
import window.WindowInfo

class AutoEngineVersionBottomSheetFragment :
    BaseBottomSheetDialogFragment() {

    /**
     * Scoped to this fragment, so each sheet instance loads its own engine list.
     */
    private val versionViewModel: VehiclePickerViewModel by viewModel()
    // Shared with the hosting activity, which holds the vehicle data being edited
    private val engineViewModel: AutoStateViewModel by activityViewModel()
    companion object {
        // The request key is kept in the fragment arguments, so it survives fragment recreation.
        fun newInstance(requestKey: String) =
            AutoEngineVersionBottomSheetFragment().apply {
                arguments = bundleOf("base_bottom_sheet_dialog_fragment_request_key_extra" to requestKey)
            }
    }

    @Composable
    override fun SheetContentView(windowInfo: WindowInfo) = Column {
        val state by versionViewModel.state.collectAsStateWithLifecycle()
        // The cast is needed because state is a delegated local, which Kotlin cannot smart cast.
        when (state) {
            is VehiclePickerViewModel.UiState.SuccessState -> successView(response = (state as VehiclePickerViewModel.UiState.SuccessState).response)
            is VehiclePickerViewModel.UiState.ErrorState -> showErrorView()
            is VehiclePickerViewModel.UiState.LoadingState -> showLoaderView()
        }
    }

    @Composable
    fun successView(response: VehiclePickerResponse?) {
        // Seeded from the shared state so the engine already stored shows as selected, and kept
        // across configuration changes by rememberSaveable.
        var selectedEngine by rememberSaveable { mutableStateOf(engineViewModel.getOrCreateState().vehiclePickerData.engine) }
        // Each response value becomes an AutoEngine built from its properties. A value without
        // properties yields a null entry. A field that does not parse as an integer becomes null,
        // so "1598" gives 1598 but "1.6" gives null.
        val engines = response?.values?.map { responseValue -> responseValue.properties?.let { properties -> AutoEngine (properties.engineCapacity?.toIntOrNull(), properties.horsePower?.toIntOrNull(), properties.powerKw?.toIntOrNull()) } } ?: emptyList()
        val scrollState = rememberLazyListState()
        LazyColumn(
            modifier = Modifier.fillMaxWidth().scrollbar(scrollState),
            state = scrollState,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The indices include null entries. Those entries and engines with no display string
            // get no row, only the divider below.
            items(engines.size) { index ->
                val engine = engines[index]
                val engineString = engine?.let { versionViewModel.createEngineString(engine) }
                if (engine != null && engineString != null) {
                    // Whether a row shows as selected depends on AutoEngine's equals.
                    val isEngineSelected = engine == selectedEngine
                    // A click updates the shared state with a new AutoEngine built from the same
                    // three values, then dismisses the sheet.
                    BottomSheetTextWithIcon(
                        text = engineString,
                        modifier = Modifier
                            .testTag("AutoEngineVersionBottomSheetFragment_ENGINE_VERSION_ITEM"),
                        onClick = {
                            selectedEngine = engine
                            engineViewModel.getOrCreateState().vehiclePickerData.updateEngine(AutoEngine(engine.capacity, engine.horsePower, engine.powerKw))
                            dismissWithResult(bundleOf())
                        },
                        isSelected = isEngineSelected
                    )
                }
                // Drawn for every index, including entries that produced no row.
                HorizontalDivider(Modifier.height(Dimens.dividerHeight))
            }
        }
    }

    @Composable
    override fun HeaderView() = HeaderWithDivider(
        title = stringResource(R.string.auto_engine_version_title),
        modifier = Modifier.testTag("AutoEngineVersionBottomSheetFragment_HEADER_VIEW"),
    )

    override fun loadContent() {
        // Passes the current shared vehicle state along with the ENGINE picker type.
        versionViewModel.loadVehiclePicker(AutoPickerType.ENGINE, engineViewModel.getOrCreateState())
    }
}
