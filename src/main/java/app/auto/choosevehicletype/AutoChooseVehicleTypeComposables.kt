/*
 * Shows a scrollable vehicle-type picker. AutoChooseVehicleTypeView reads the selected type from
 * the view model's StateFlow and passes it to a private list composable. The list draws a header
 * and one PzuFastClickCard for each option that has an id. It keeps its own saveable copy of the
 * selection, so a tapped card is highlighted at once. The tapped id is reported through
 * onSelectionChange, and this code never calls selectType on the view model itself.
 */
package app.auto.choosevehicletype

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.theme.AppColors
import app.theme.AppTypography
import app.theme.Dimens
import Tm.PzuFastClickCard
import Tm.PzuFastClickCardViewData
import scrollbar.verticalScrollbar
import app.ui.text.UiText
import window.WindowInfo

@Composable
fun AutoChooseVehicleTypeView(
    windowInfo: WindowInfo,
    vehicleOptions: List<PzuFastClickCardViewData>,
    viewModel: AutoChooseVehicleTypeViewModel,
    onSelectionChange: (String?) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Collected only while the lifecycle is at least STARTED, so a name set by loadSavedState
    // recomposes the list with that type highlighted.
    val selectedType by viewModel.selectedType.collectAsStateWithLifecycle()

    AutoChooseVehicleTypeList(
        windowInfo = windowInfo,
        vehicleOptions = vehicleOptions,
        selected = selectedType,
        onSelectionChange = onSelectionChange,
        modifier = modifier
            .testTag("auto_choose_vehicle_type_list")
    )
}

@Composable
private fun AutoChooseVehicleTypeList(
    windowInfo: WindowInfo,
    vehicleOptions: List<PzuFastClickCardViewData>,
    selected: String?,
    onSelectionChange: (String?) -> Unit,
    modifier: Modifier = Modifier,
) {
    // One scroll state feeds both the scrollbar and verticalScroll, so the bar tracks the real
    // scroll position.
    val scrollState = rememberScrollState()

    Column(
        modifier = modifier
            .background(color = AppColors.primaryVariantColor)
            .verticalScrollbar(scrollState)
            .verticalScroll(scrollState),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(UiText.auto_choose_vehicle_type_header),
            modifier = Modifier
                .padding(
                    start = Dimens.spacingHorizontal,
                    top = Dimens.spacingTop,
                    end = Dimens.spacingHorizontal,
                    bottom = Dimens.spacingBottom
                )
                .testTag("auto_choose_vehicle_type_header_text"),
            style = AppTypography.titleStyle.copy(color = AppColors.textColor, fontWeight = FontWeight.Bold)
        )

        // Seeded from selected and kept across recreation; a later change to selected reseeds it.
        val currentSelected = rememberSaveable(selected) { mutableStateOf(selected) }

        // The option cards sit in a nested Column, so they scroll with the header in the outer
        // scrolling Column.
        Column(
            modifier = Modifier,
            horizontalAlignment = Alignment.Start
        ) {
            // Options with a null or blank id are dropped. Without this, a null-id card would
            // compare equal to a null selection and show as selected before anything is chosen.
            vehicleOptions
                .filter { !it.id.isNullOrBlank() }
                .forEach { option ->
                    PzuFastClickCard(
                        windowInfo = windowInfo,
                        viewData = option,
                        isOptionSelected = currentSelected.value == option.id,
                        onOptionSelected = {
                            currentSelected.value = it.id
                            onSelectionChange.invoke(it.id)
                        }
                    )
                }
        }
    }
}
