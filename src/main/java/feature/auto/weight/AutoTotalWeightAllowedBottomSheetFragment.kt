/*
 * Shows a bottom sheet where the user picks a vehicle's total allowed weight from values loaded by
 * the picker view model. loadContent asks the picker view model to load the values for
 * TOTAL_ALLOWED_WEIGHT, passing the shared auto state. SheetContentView then renders the loader,
 * the error view or the list, according to the view model's current state. Tapping a row writes
 * the weight into the shared AutoStateViewModel's vehiclePickerData and dismisses the sheet with
 * an empty result Bundle. create builds the fragment with the caller's request key in its
 * arguments.
 */
package feature.auto.weight

import android.os.Bundle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.foundation.lazy.rememberLazyListState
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
import app.theme.Dimens
import app.ui.bottomsheet.BottomSheetTextWithIcon
import norvonor.VehiclePickerViewModel
import norvonor.VehiclePickerViewModel.UiState
import app.auto.owners.AutoStateViewModel
import vehicleattribute.VehicleAttribute as AutoPickerType
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.StringResources
import autoresources.UiText
import ui.bottomsheet.BaseBottomSheetDialogFragment
import ui.header.HeaderWithDivider
import scrollbar.scrollbar
import window.WindowInfo
import pl.jalralin.moje.network.model.auto.norvoNor.VehiclePickerResponse

class AutoTotalWeightAllowedBottomSheetFragment : BaseBottomSheetDialogFragment() {
    /**
     * Scoped to this fragment, so each sheet instance has its own loading state.
     */
    private val pickerViewModel: VehiclePickerViewModel by viewModel()

    /**
     * Koin's sharedViewModel is scoped to the host activity, so a weight stored here remains
     * readable after the sheet closes.
     */
    private val sharedViewModel: AutoStateViewModel by sharedViewModel()

    @Composable
    override fun HeaderView() {
        val headerTitle = stringResource(UiText.totalAllowedWeightTitle)

        HeaderWithDivider(
            modifier =
                Modifier.testTag(
                    "AutoTotalWeightAllowedBottomSheetFragment_HEADER_VIEW",
                ),
            title = headerTitle,
        )
    }

    @Composable
    override fun SheetContentView(windowInfo: WindowInfo) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The view recomposes on every state change, but collection only runs while the
            // lifecycle is at least STARTED.
            when (val pickerState = pickerViewModel.state.collectAsStateWithLifecycle().value) {
                is UiState.SuccessState ->
                    SuccessView(
                        response = pickerState.response,
                    )

                is UiState.LoadingState -> showLoaderView()

                is UiState.ErrorState -> showErrorView()
            }
        }
    }

    @Composable
    fun SuccessView(response: VehiclePickerResponse?) {
        val state = rememberLazyListState()
        // The initial value comes from the shared state only on first composition. It is then kept
        // across recomposition and configuration change, so it does not follow later edits to the
        // shared state.
        var selected by rememberSaveable {
            mutableStateOf(sharedViewModel.getOrCreateState().vehiclePickerData.totalAllowedWeight)
        }

        // A null response or null values list gives an empty list and an empty sheet. Entries
        // whose value is null are dropped, so the row count can be less than the response size.
        val weightsList =
            response?.values?.mapNotNull { it.value?.toInt() } ?: emptyList()

        LazyColumn(
            modifier = Modifier.fillMaxWidth().scrollbar(state),
            state = state,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The item index is used directly as the position in weightsList, so rows keep the
            // order of the response.
            items(weightsList.size) { key ->
                val weight = weightsList[key]
                // The weight is the format argument of the string resource; for example, 3500 is
                // inserted into the totalAllowedWeightValue text.
                val description =
                    resources.getString(
                        StringResources.totalAllowedWeightValue,
                        weight,
                    )
                // Matching is by value. If the stored weight is 3500, every row holding 3500 is
                // marked, including duplicates.
                val isSelected = selected != null && weight == selected

                // Keeps the chosen weight, stores it in the shared state and closes the sheet.
                val click = { _: String ->
                    selected = weight
                    sharedViewModel.getOrCreateState().vehiclePickerData.updateTotalAllowedWeight(weight)
                    dismissWithResult(Bundle())
                }
                BottomSheetTextWithIcon(
                    modifier = Modifier.testTag("AutoTotalWeightAllowedBottomSheetFragment_TOTAL_ALLOWED_WEIGHT_ITEM"),
                    text = description,
                    onClick = click,
                    isSelected = isSelected,
                )
                // A divider is drawn under every row, including the last one.
                HorizontalDivider(
                    Modifier
                        .height(Dimens.dividerSpacing),
                )
            }
        }
    }

    /**
     * Starts the load whose Loading, Success or Error state drives the view in SheetContentView.
     */
    override fun loadContent() {
        pickerViewModel.loadVehiclePicker(
            type = AutoPickerType.TOTAL_ALLOWED_WEIGHT,
            autoSavedState = sharedViewModel.getOrCreateState(),
        )
    }

    companion object {
        fun create(requestKey: String) =
            AutoTotalWeightAllowedBottomSheetFragment().apply {
                arguments =
                    Bundle().also {
                        // The request key is stored in the fragment's arguments rather than a
                        // field, so an instance recreated by the system still has it.
                        it.putString("base_bottom_sheet_dialog_fragment_request_key_extra", requestKey)
                    }
            }
    }
}
