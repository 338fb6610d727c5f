/*
 * Lets the user pick a vehicle's total allowed weight from options loaded by a picker view model.
 * loadContent asks the fragment-scoped picker model for VEHICLE_WEIGHT options, passing the
 * vehicle state shared with the activity, and SheetContentView draws an error, loader or list from
 * the picker state it collects. Tapping an entry writes the weight into that shared state and then
 * dismisses with an empty Bundle, so the choice travels only through the shared state, not the
 * result.
 */
package feature.auto.weight

import android.os.Bundle
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.auto.owners.AutoStateViewModel
import app.theme.Dimens
import app.ui.bottomsheet.BottomSheetTextWithIcon as BottomSheetWithTextAndIconOneChoice
import norvonor.VehiclePickerViewModel
import autoresources.UiText as Strings
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import vehicleattribute.VehicleAttribute as AutoPickerType
import pl.jalralin.moje.network.model.auto.norvoNor.VehiclePickerResponse
import autoresources.UiText as AutoStrings
import ui.bottomsheet.BaseBottomSheetDialogFragment
import ui.header.HeaderWithDivider
import scrollbar.lazyListScrollbar
import androidx.compose.material3.HorizontalDivider as ListSeparator
import window.WindowInfo

class AutoWeightBottomSheetFragment : BaseBottomSheetDialogFragment() {

    /**
     * Scoped to this fragment, so each opening of the sheet gets its own picker state.
     */
    private val weightViewModel by viewModel<VehiclePickerViewModel>()
    /**
     * Scoped to the activity, so a weight written here is still there after the sheet closes.
     */
    private val vehicleViewModel by activityViewModel<AutoStateViewModel>()

    companion object {

        // Use this to build the sheet: it is the only place here that stores the request key in
        // the arguments.
        fun create(requestKey: String): AutoWeightBottomSheetFragment =
            AutoWeightBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putString("base_bottom_sheet_dialog_fragment_request_key_extra", requestKey)
                }
            }

    }

    @Composable
    override fun SheetContentView(windowInfo: WindowInfo) {
        Column {
            // Recomposes on each new picker state while the lifecycle is at least started; the
            // when has one branch per UiState subtype shown.
            when (val state = weightViewModel.state.collectAsStateWithLifecycle().value) {
                is VehiclePickerViewModel.UiState.ErrorState -> {
                    showErrorView()
                }
                is VehiclePickerViewModel.UiState.LoadingState -> {
                    showLoaderView()
                }
                is VehiclePickerViewModel.UiState.SuccessState -> {
                    SuccessView(state.response)
                }
            }
        }
    }

    @Composable
    override fun HeaderView() {
        HeaderWithDivider(
            stringResource(AutoStrings.WEIGHT_HEADER),
            modifier = Modifier.testTag("AutoWeightBottomSheetFragment_HEADER_VIEW")
        )
    }

    @Composable
    fun SuccessView(response: VehiclePickerResponse?) {
        val listState = rememberLazyListState()
        // Seeded from the shared state only on first composition and restored after recreation, so
        // later changes to the shared weight do not reset the highlighted row.
        val selectedWeight = rememberSaveable {
            mutableStateOf(vehicleViewModel.getOrCreateState().vehiclePickerData.weight)
        }
        // Entries without a value are skipped
        val weightList = response?.values?.mapNotNull { it.value?.toInt() } ?: emptyList()

        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .lazyListScrollbar(listState),
            state = listState,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            items(weightList) { weight ->
                val text = resources.getString(Strings.TOTAL_ALLOWED_WEIGHT, weight)
                // If the stored weight is null or matches no entry, no row is highlighted.
                val isSelected = selectedWeight.value == weight

                BottomSheetWithTextAndIconOneChoice(
                    text = text,
                    modifier = Modifier.testTag("AutoWeightBottomSheetFragment_TOTAL_ALLOWED_WEIGHT_ITEM"),
                    onClick = {
                        // Keep the choice on screen and in the shared vehicle state
                        selectedWeight.value = weight
                        vehicleViewModel.getOrCreateState().vehiclePickerData.updateWeight(weight)
                        dismissWithResult(Bundle())
                    },
                    isSelected = isSelected
                )

                // Drawn after every row, including the last.
                ListSeparator(modifier = Modifier.height(Dimens.itemSpacing))
            }
        }
    }

    override fun loadContent() {
        // getOrCreateState gives the same shared state object that onClick later updates.
        weightViewModel.loadVehiclePicker(AutoPickerType.VEHICLE_WEIGHT, vehicleViewModel.getOrCreateState())
    }
}
