/*
 * Shows a bottom sheet that lists fuel types loaded through the picker view model and records the
 * one the user picks. loadContent asks pickerViewModel to load fuel-type options for the auto
 * state shared across the activity. SheetContentView follows the picker state and shows a loader,
 * an error view or the list. The list highlights the entry whose code matches the fuel type
 * already stored in the shared state. Tapping an entry writes it back to that state and dismisses
 * the sheet.
 */
package fuel.bottomsheet

import android.os.Bundle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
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
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.auto.owners.AutoStateViewModel
import app.theme.Dimens
import app.ui.bottomsheet.BottomSheetTextWithIcon
import norvonor.VehiclePickerViewModel
import norvonor.VehiclePickerViewModel.UiState.ErrorState
import norvonor.VehiclePickerViewModel.UiState.LoadingState
import norvonor.VehiclePickerViewModel.UiState.SuccessState
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.network.model.auto.norvoNor.VehiclePickerResponse
import pl.jalralin.moje.network.model.auto.queryData.AutoFuelType
import vehicleattribute.VehicleAttribute
import resources.R
import ui.VehicleIcons
import ui.bottomsheet.BaseBottomSheetDialogFragment
import ui.header.HeaderWithDivider
import scrollbar.scrollbar
import ConditionCodes.FuelType as FuelCode
import window.WindowInfo

class AutoFuelTypeBottomSheetFragment :
    BaseBottomSheetDialogFragment() {

    /**
     * Scoped to the activity, so the vehicle picker data it holds is shared with other fragments
     * of the same activity and outlives this sheet.
     */
    private val viewModel: AutoStateViewModel by activityViewModel()

    /**
     * Scoped to this fragment, so each sheet instance keeps its own loading state.
     */
    private val pickerViewModel: VehiclePickerViewModel by viewModel()

    /**
     * Codes missing from this map fall back to VehicleIcons.fuelDefault in SuccessView.
     */
    private val fuelIcons = mapOf(
        FuelCode.PETROL   to VehicleIcons.petrol,
        FuelCode.DIESEL   to VehicleIcons.diesel,
        FuelCode.LPG      to VehicleIcons.lpg,
        FuelCode.ELECTRIC to VehicleIcons.electric
    )

    companion object {
        fun newInstance(requestKey: String): AutoFuelTypeBottomSheetFragment {
            val f = AutoFuelTypeBottomSheetFragment()
            f.arguments = Bundle().apply {
                putString("base_bottom_sheet_dialog_fragment_request_key_extra", requestKey)
            }
            return f
        }
    }

    @Composable
    override fun HeaderView() {
        HeaderWithDivider(
            title = stringResource(R.string.AUTO_FUEL_TYPE_label),
            modifier = Modifier.testTag("AutoFuelTypeBottomSheetFragment_HEADER_VIEW")
        )
    }
    @Composable
    override fun SheetContentView(windowInfo: WindowInfo) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            // Collection pauses while the lifecycle is below STARTED, and each new state
            // recomposes the branch chosen below.
            val uiState = pickerViewModel.state.collectAsStateWithLifecycle().value
            when (uiState) {
                is LoadingState -> showLoaderView()
                is ErrorState -> showErrorView()
                is SuccessState -> {
                    SuccessView(uiState.response)
                }
            }
        }
    }

    @Composable
    fun SuccessView(response: VehiclePickerResponse?) {
        // Seeded from the stored fuel type only on first composition; afterwards the saved local
        // value wins, so changes made to the shared state elsewhere are not picked up here.
        var selectedState by rememberSaveable {
            mutableStateOf(viewModel.getOrCreateState().vehiclePickerData.fuelType)
        }
        val listState = rememberLazyListState()
        // A null response or null values list gives an empty list, so the sheet shows no rows
        // instead of failing; a value with an unmapped code still becomes a row, drawn with the
        // default icon.
        val items = response?.values?.map { AutoFuelType(it.fuelTypeCode, it.value) } ?: emptyList()

        LazyColumn(
            modifier = Modifier.fillMaxWidth().scrollbar(listState),
            state = listState,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            items(items) { item ->
                val iconRes = fuelIcons.getOrDefault(item.code, VehicleIcons.fuelDefault)
                // A null name is shown as an empty label.
                val label = item.name ?: ""

                // Rows are matched by code, not by object, so a row whose code equals the stored
                // one is highlighted even if its name differs.
                val isChecked = (item.code == selectedState?.code)

                // Selecting an item stores it and closes the sheet
                val onSelectNamed = { _: String ->
                    selectedState = item
                    viewModel.getOrCreateState().vehiclePickerData.updateFuelType(item)
                    dismissWithResult(Bundle())
                    Unit
                }
                BottomSheetTextWithIcon(
                    text = label,
                    modifier = Modifier.testTag("AutoFuelTypeBottomSheetFragment_FUEL_TYPE_ITEM"),
                    icon = iconRes,
                    onClick = onSelectNamed,
                    isSelected = isChecked
                )
                HorizontalDivider(modifier = Modifier.height(Dimens.dividerHeight))
            }
        }
    }

    override fun loadContent() {
        // Passes FUEL_TYPE together with the current shared state, creating that state first if
        // none exists yet.
        pickerViewModel.loadVehiclePicker(VehicleAttribute.FUEL_TYPE, viewModel.getOrCreateState())
    }
}
