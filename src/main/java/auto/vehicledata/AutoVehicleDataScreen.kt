/*
 * Renders the vehicle data form from the view model's UI state. The category picks which
 * attributes appear and in what order, and each attribute is paired with the state of its input. A
 * tap on a field or an info icon is reported back with its attribute, so the caller can open the
 * matching picker or dialog.
 */
package auto.vehicledata

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.Visibility
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.edittext.EditText
import app.theme.Dimens
import app.ui.card.AppCard
import pl.jalralin.moje.R
import scrollable.PrimaryButtonScrollableColumnView
import text.LocalizedText
import vehicle.VehicleCategory
import vehicleattribute.VehicleAttribute
import vehicleattribute.VehicleAttribute.*
import window.WindowInfo

/**
 * The vehicle data form: one field a picker, in the order in which the category fills them in
 * (the view model's inputs for that category); the fields with an info dialog show its icon.
 */
@Composable
internal fun AutoVehicleDataScreen(
    viewModel: AutoVehicleDataViewModel,
    windowInfo: WindowInfo,
    onInputClick: (VehicleAttribute) -> Unit,
    onInfoIconClick: (VehicleAttribute) -> Unit,
    onNextClick: () -> Unit,
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // Each list must follow the order of state.inputsForCategory, because the two are paired by
    // position. A null category shows no fields.
    val types = when (state.category) {
        VehicleCategory.CAR -> listOf(PRODUCTION_YEAR, MAKE, MODEL, FUEL_TYPE, ENGINE, BODY, VERSION)
        VehicleCategory.MOTORCYCLE -> listOf(PRODUCTION_YEAR, MAKE, MODEL, ENGINE, VERSION)
        VehicleCategory.TRUCK -> listOf(PRODUCTION_YEAR, MAKE, FUEL_TYPE, ENGINE, MODEL, TOTAL_ALLOWED_WEIGHT, VEHICLE_WEIGHT, BODY, VERSION)
        null -> emptyList()
    }
    PrimaryButtonScrollableColumnView(windowInfo = windowInfo, primaryButtonState = state.nextButtonState, onPrimaryButtonClick = onNextClick) {
        AppCard(modifier = Modifier.padding(Dimens.standardPadding)) {
            // zip stops at the shorter list. If there are fewer inputs than types, the trailing
            // attributes are not shown; for example, three inputs for a car show only the year,
            // make and model.
            types.zip(state.inputsForCategory).forEach { (type, input) ->
                EditText(
                    Modifier.padding(horizontal = Dimens.standardPadding),
                    label = LocalizedText.Resource(labels.getValue(type)),
                    action = if (type in withInfo) Visibility.Visible else Visibility.Gone,
                    state = input,
                    onFieldClick = { onInputClick(type) },
                    onActionClick = { onInfoIconClick(type) },
                )
            }
            Spacer(Modifier.height(Dimens.standardPadding))
        }
    }
}

/**
 * Only these attributes show the info action. BODY, VERSION and both weights get none.
 */
private val withInfo = setOf(PRODUCTION_YEAR, MAKE, MODEL, FUEL_TYPE, ENGINE)

/**
 * Every attribute in the category lists needs an entry here, because getValue throws
 * NoSuchElementException for a missing key.
 */
private val labels = mapOf(
    PRODUCTION_YEAR to R.string.auto_vehicle_production_year_label,
    MAKE to R.string.auto_vehicle_make_label,
    MODEL to R.string.auto_vehicle_model_label,
    FUEL_TYPE to R.string.auto_vehicle_fuel_type_label,
    ENGINE to R.string.auto_vehicle_engine_label,
    BODY to R.string.auto_vehicle_body_label,
    VERSION to R.string.auto_vehicle_version_label,
    TOTAL_ALLOWED_WEIGHT to R.string.auto_vehicle_total_allowed_weight_label,
    VEHICLE_WEIGHT to R.string.auto_vehicle_weight_label,
)
