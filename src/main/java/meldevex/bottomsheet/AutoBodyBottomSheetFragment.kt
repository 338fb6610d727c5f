/*
 * Shows a bottom sheet listing vehicle body variants and lets the user pick one. loadContent asks
 * the fragment-scoped VehiclePickerViewModel for BODY options, passing the state held by the
 * activity-scoped AutoStateViewModel. SheetContentView collects the picker's UiState and shows a
 * list, an error view or a loader. On success, each response value that has properties becomes an
 * AutoBody. Tapping a row writes that body into the shared state and closes the sheet through
 * dismissWithResult with an empty Bundle.
 */
package meldevex.bottomsheet

import android.os.Bundle
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.bottomsheet.BottomSheetTextWithIcon
import norvonor.VehiclePickerViewModel
import norvonor.VehiclePickerViewModel.UiState
import app.auto.owners.AutoStateViewModel
import vehicleattribute.VehicleAttribute
import meldevex.R
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.bottomsheet.BaseBottomSheetDialogFragment
import ui.header.HeaderWithDivider
import scrollbar.verticalScrollbar
import app.theme.Dimens
import window.WindowInfo
import pl.jalralin.moje.network.model.auto.norvoNor.VehiclePickerResponse
import pl.jalralin.moje.network.model.auto.queryData.section.vehicle.AutoBody

class AutoBodyBottomSheetFragment : BaseBottomSheetDialogFragment() {

    companion object {
        fun newInstance(requestKey: String): AutoBodyBottomSheetFragment =
            AutoBodyBottomSheetFragment().apply {
                // The request key lives in the fragment arguments, so it survives when the system
                // recreates the fragment.
                arguments =
                    Bundle().apply {
                        putString("base_bottom_sheet_dialog_fragment_request_key_extra", requestKey)
                    }
            }
    }

    /**
     * This view model is scoped to this fragment, so its picker state goes away when the sheet
     * does.
     */
    private val pickerViewModel: VehiclePickerViewModel by viewModel()

    /**
     * This view model is scoped to the host activity, so the body written here stays visible to
     * other fragments of the same activity.
     */
    private val bodyViewModel: AutoStateViewModel by activityViewModel()


    @Composable
    fun SuccessView(response: VehiclePickerResponse?) {
        val listState = rememberLazyListState()

        // The initial selection comes from the shared state, and rememberSaveable keeps the user's
        // pick across configuration changes.
        val selectedBody = rememberSaveable {
            mutableStateOf(bodyViewModel.getOrCreateState().vehiclePickerData.body)
        }

        // Values without properties become null entries that stay in the list. Counts parse
        // leniently: "5" gives 5, while "abc" or null gives null. A null response gives an empty
        // list.
        val data = response?.values?.map {
            it.properties?.let { properties ->
                AutoBody(
                    type = properties.bodyType,
                    seatsCount = properties.seatsCount?.let { it.toIntOrNull() },
                    doorsCount = properties.doorsCount?.let { it.toIntOrNull() }
                )
            }
        }.orEmpty()

        LazyColumn(
            modifier = Modifier.fillMaxWidth().verticalScrollbar(listState),
            state = listState,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Null elements and elements without a type draw no row, but they still get a divider.
            items(data) { element ->
                element?.type?.let {
                    BottomSheetTextWithIcon(
                        text = pickerViewModel.createBodyString(
                            element,
                            requireContext()
                        ).orEmpty(),
                        isSelected = element == selectedBody.value,
                        onClick = {
                            // Remember the chosen body, store it in the shared state and close the sheet
                            selectedBody.value = element
                            bodyViewModel.getOrCreateState().vehiclePickerData.updateBody(element)
                            dismissWithResult(Bundle())
                        }
                    )
                }

                HorizontalDivider(modifier = Modifier.height(Dimens.dividerHeight))
            }
        }
    }

    @Composable
    override fun HeaderView() {
        HeaderWithDivider(stringResource(R.string.auto_body_title))
    }

    @Composable
    override fun SheetContentView(windowInfo: WindowInfo) {
        Column {
            // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED,
            // so updates pause while the sheet is in the background.
            val state = pickerViewModel.state.collectAsStateWithLifecycle().value
            when (state) {
                is UiState.SuccessState -> SuccessView(state.response)
                is UiState.ErrorState -> showErrorView()
                is UiState.LoadingState -> showLoaderView()
            }

        }
    }


    override fun loadContent() {
        pickerViewModel.loadVehiclePicker(VehicleAttribute.BODY, bodyViewModel.getOrCreateState())
    }
}
