/*
 * Renders a screen where the user confirms a vehicle's details: an info line and a card of vehicle
 * data sit inside a scrollable column with a primary and a secondary button. The view-model
 * overload collects state and passes each snapshot to the stateless overload. That overload builds
 * the layout and hands the card to a header and a series of optional label/description rows. One
 * local flag runs through the rows so that spacing is added only between rows actually shown.
 * Button clicks go straight to the caller's callbacks.
 */
package vehicle.confirmation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import autostrings.UiText
import button.NextButtonState
import app.ui.card.AppCard
import resources.StringResources
import scrollable.PrimaryAndSecondaryButtonScrollableColumnView
import textwrap.InfoIconText
import app.auto.owners.VehiclePickerData
import text.LocalizedText.UiTextRef
import app.theme.AppColors
import app.theme.AppPalette
import app.theme.Dimens
import window.WindowInfo

/**
 * Applies the unselected colour and bold weight to the palette's label style. Every row label uses
 * this style.
 */
private val labelStyle: TextStyle = AppPalette.labelStyle.copy(
    color = AppColors.unselectedColor,
    fontWeight = FontWeight.Bold
)

/**
 * Shows the header, then up to nine rows in a fixed order: model, category, production year, fuel
 * type, total allowed weight, weight, body, engine and version. String fields are skipped when
 * null or blank, and the other fields only when null. For example, with a blank model, a null
 * category and a production year of 2015, the year row comes first and gets false, so no spacer
 * appears above it.
 */
@Composable
private fun CarDataCardView(
    windowInfo: WindowInfo,
    uiState: AutoVehicleDataConfirmationUiState
) {
    Column(
        modifier = Modifier.padding(Dimens.spacingMedium())
    )
    {
        CarDataHeaderView(
            windowInfo,
            uiState.plateNumber,
            uiState.vehiclePickerData
        )
        Spacer(Modifier.height(Dimens.spacingMedium()))
        // Spacing goes above every row except the first one shown
        var showDivider: Boolean
        // The model row can only ever be first, so it passes a literal false instead of reading
        // the flag.
        if(!uiState.vehiclePickerData.model.isNullOrBlank()) {
            CarDataLabelAndDescriptionView(
                label = stringResource(UiText.modelLabel),
                description = uiState.vehiclePickerData.model ?: "",
                labelTestTag = "MODEL_LABEL",
                descriptionTestTag = "MODEL_DESCRIPTION",
                false
            )
            showDivider = true
        } else {
            showDivider = false
        }
        if(uiState.vehiclePickerData.category != null) {
            CarDataLabelAndDescriptionView(
                label = stringResource(UiText.categoryLabel),
                description = uiState.vehiclePickerData.getCategoryLabel()?.let {
                    stringResource(
                        it
                    )
                } ?: "",
                labelTestTag = "CATEGORY_LABEL",
                descriptionTestTag = "CATEGORY_DESCRIPTION",
                showDivider
            )
            showDivider = true
        }
        if(uiState.vehiclePickerData.productionYear != null) {
            CarDataLabelAndDescriptionView(
                label = stringResource(UiText.productionYearLabel),
                description = uiState.vehiclePickerData.productionYear?.toString() ?: "",
                labelTestTag = "PRODUCTION_YEAR_LABEL",
                descriptionTestTag = "PRODUCTION_YEAR_DESCRIPTION",
                showDivider
            )
            showDivider = true
        }
        // A null fuelType gives a null name through the safe call, so the row is skipped. The
        // enum-like name itself is shown as the value, without going through a string resource.
        if(!uiState.vehiclePickerData.fuelType?.name.isNullOrBlank()) {
            CarDataLabelAndDescriptionView(
                label = stringResource(UiText.fuelTypeLabel),
                description = uiState.vehiclePickerData.fuelType?.name ?: "",
                labelTestTag = "FUEL_TYPE_LABEL",
                descriptionTestTag = "FUEL_TYPE_DESCRIPTION",
                showDivider
            )
            showDivider = true
        }
        if(uiState.vehiclePickerData.totalAllowedWeight != null) {
            CarDataLabelAndDescriptionView(
                label = stringResource(UiText.totalAllowedWeightLabel),
                description = uiState.vehiclePickerData.totalAllowedWeight?.toString()
                    ?: "",
                labelTestTag = "DMC_LABEL",
                descriptionTestTag = "DMC_DESCRIPTION",
                showDivider
            )
            showDivider = true
        }
        if(uiState.vehiclePickerData.weight != null) {
            CarDataLabelAndDescriptionView(
                label = stringResource(UiText.weightLabel),
                description = uiState.vehiclePickerData.weight?.toString() ?: "",
                labelTestTag = "WEIGHT_LABEL",
                descriptionTestTag = "WEIGHT_DESCRIPTION",
                showDivider
            )
            showDivider = true
        }
        // Body and engine come from the UI state strings, not from vehiclePickerData. The
        // isNullOrBlank contract smart-casts them, so they are passed as non-null without a
        // fallback.
        if(!uiState.vehicleBodyString.isNullOrBlank()) {
            CarDataLabelAndDescriptionView(
                label = stringResource(UiText.bodyLabel),
                description = uiState.vehicleBodyString,
                labelTestTag = "BODY_LABEL",
                descriptionTestTag = "BODY_DESCRIPTION",
                showDivider
            )
            showDivider = true
        }
        if(!uiState.vehicleEngineString.isNullOrBlank()) {
            CarDataLabelAndDescriptionView(
                label = stringResource(UiText.engineLabel),
                description = uiState.vehicleEngineString,
                labelTestTag = "ENGINE_LABEL",
                descriptionTestTag = "ENGINE_DESCRIPTION",
                showDivider
            )
            showDivider = true
        }
        // Version is the last row and nothing reads the flag after it, so it is not updated here.
        if(!uiState.vehiclePickerData.version.isNullOrBlank()) {
            CarDataLabelAndDescriptionView(
                label = stringResource(UiText.versionLabel),
                description = uiState.vehiclePickerData.version ?: "",
                labelTestTag = "VERSION_LABEL",
                descriptionTestTag = "VERSION_DESCRIPTION",
                showDivider
            )
        }
    }
}

/**
 * Builds the header from the uppercased make and plate, putting a newline between them only when
 * both are non-blank. For example, make "audi" and plate "wx123" give "AUDI\nWX123". A null plate
 * gives just "AUDI". A blank but non-null make is still appended, with no newline after it.
 */
@Composable
private fun CarDataHeaderView(
    windowInfo: WindowInfo,
    plateNumber: String?,
    vehiclePickerData: VehiclePickerData
) {
    val builder = StringBuilder()
    vehiclePickerData.make?.make?.let {
        builder.append(it.uppercase())
    }
    if(!vehiclePickerData.make?.make.isNullOrBlank()
        && !plateNumber.isNullOrBlank()
    ) {
        builder.append("\n")
    }
    plateNumber?.let {
        builder.append(it.uppercase())
    }
    val headerText = builder.toString()
    val headerStyle = AppPalette.headerTextStyle().copy(
        color = AppColors.unselectedColor,
        fontWeight = FontWeight.Bold
    )
    // The row with the icon is used only when the window is not expanded and the vehicle data
    // yields an icon. Otherwise only the text is shown.
    val categoryIcon = vehiclePickerData.getCategoryIcon()
    if(!windowInfo.isExpanded && categoryIcon != null) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1 lets the text take the width the image leaves over, so the icon stays at
            // the end of the row.
            Text(
                text = headerText,
                modifier = Modifier
                    .weight(1.0f)
                    .padding(end = Dimens.spacingMedium())
                    .testTag("AutoVehicleDataConfirmationView_CAR_DATA_HEADER_TEXT"),
                style = headerStyle
            )
            Image(
                painter = painterResource(categoryIcon),
                null,
                Modifier
                    .testTag("AutoVehicleDataConfirmationView_CAR_DATA_HEADER_IMAGE")
            )
        }
    } else {
        Text(
            text = headerText,
            modifier = Modifier.testTag("AutoVehicleDataConfirmationView_CAR_DATA_HEADER_TEXT"),
            style = headerStyle
        )
    }
}

/**
 * Emits an optional spacer and two Texts straight into the caller's layout, with no container of
 * its own. The stacking therefore depends on the caller being a Column, as CarDataCardView is.
 * Passing true puts a tiny gap above the label.
 */
@Composable
fun CarDataLabelAndDescriptionView(
    label: String,
    description: String,
    labelTestTag: String,
    descriptionTestTag: String,
    showDivider: Boolean
) {
    if(showDivider) {
        Spacer(Modifier.height(Dimens.spacingTiny()))
    }
    Text(
        text = label,
        modifier = Modifier.testTag(labelTestTag),
        style = labelStyle
    )
    Text(
        text = description,
        modifier = Modifier.testTag(descriptionTestTag),
        style = valueStyle
    )
}

@Composable
fun AutoVehicleDataConfirmationView(
    windowInfo: WindowInfo,
    uiState: AutoVehicleDataConfirmationUiState,
    onPrimaryButtonClick: () -> Unit,
    onSecondaryButtonClick: () -> Unit
) {
    // Both buttons get a default NextButtonState. The button texts come from shared string
    // resources, while the clicks are forwarded unchanged.
    PrimaryAndSecondaryButtonScrollableColumnView(
        windowInfo = windowInfo,
        primaryButtonState = NextButtonState(),
        secondaryButtonState = NextButtonState(),
        primaryButtonText = UiTextRef(StringResources.primaryButton),
        secondaryButtonText = UiTextRef(StringResources.secondaryButton),
        onPrimaryButtonClick = onPrimaryButtonClick,
        onSecondaryButtonClick = onSecondaryButtonClick
    ) {
        Spacer(Modifier.height(Dimens.spacingMedium()))
        InfoIconText(
            modifier = Modifier
                .padding(horizontal = Dimens.spacingMedium())
                .testTag("AutoVehicleDataConfirmationView_HEADER_INFO_TEXT"),
            text = UiTextRef(StringResources.headerInfoText)
        )
        Spacer(Modifier.height(Dimens.spacingSmall()))
        // The card's content lambda calls CarDataCardView, which pads all of its rows by the
        // medium spacing.
        AppCard(
            modifier = Modifier.padding(horizontal = Dimens.spacingMedium()),
            content = { CarDataCardView(windowInfo, uiState) }
        )
    }
}

@Composable
fun AutoVehicleDataConfirmationView(
    windowInfo: WindowInfo,
    viewModel: AutoVehicleDataConfirmationViewModel,
    onPrimaryButtonClick: () -> Unit,
    onSecondaryButtonClick: () -> Unit
) {
    // Collects the view model's state flow only while the lifecycle is at least started. Each new
    // value recomposes the stateless overload with the latest snapshot.
    val uiState by viewModel.getState().collectAsStateWithLifecycle()
    AutoVehicleDataConfirmationView(
        windowInfo = windowInfo,
        uiState = uiState,
        onPrimaryButtonClick = onPrimaryButtonClick,
        onSecondaryButtonClick = onSecondaryButtonClick
    )
}

/**
 * The palette's value style is used unchanged for every row description. It is declared here at
 * file level, alongside labelStyle.
 */
private val valueStyle: TextStyle = AppPalette.valueTextStyle()
