/*
 * Renders the vehicle usage and body condition step of the auto form as a scrollable card of
 * fields, with a primary button pinned below it. The top composable collects the view model's
 * state flows and passes the plain values down through ScrollableContentView into VehicleDataForm
 * and WayOfUsageView, so the view model's state is the only source of what is shown. User actions
 * travel the other way, through the callback parameters, so the caller decides what a click or an
 * edit changes. The usage question works with display labels, and two private extension functions
 * translate between those labels and AutoUsageCode in both directions.
 */
package app.autoform

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.auto.R
import app.design.R as DesignR
import app.edittext.EditText
import app.edittext.InputFieldState
import text.UiText
import app.theme.AppColors
import app.theme.AppTypography
import app.theme.Dimens
import app.ui.card.AppCard
import scrollbar.verticalScrollbar
import app.util3.groupThousands as withThousandsSeparator
import autousage.AutoUsageCode
import window.WindowInfo
import windowinfo.rememberWindowInfo
import androidx.constraintlayout.compose.Visibility
import button.ButtonPrimary
import ui.radiobutton.QuestionRadioGroup
import ui.radiobutton.RowType

/**
 * Entry point of the screen. It reads nine flows from the view model with
 * collectAsStateWithLifecycle, so collection follows the lifecycle of the host. Every callback is
 * passed through unchanged, and this composable handles no input itself.
 */
@Composable
fun AutoVehicleUsageTypeAndBodyConditionView(
    modifier: Modifier = Modifier,
    onWayOfUsageInfoClick: () -> Unit,
    viewModel: AutoFormViewModel,
    windowInfo: WindowInfo,
    mileageHint: Int?,
    onNextButtonClick: () -> Unit,
    onVehicleBodyConditionClick: () -> Unit,
    onVehicleBodyConditionInfoClick: () -> Unit,
    onVehiclePolicyStartDateClick: () -> Unit,
    onVehiclePolicyStartDateInfoClick: () -> Unit,
    onFirstRegistrationDateClick: () -> Unit,
    onFirstRegistrationDateInfoClick: () -> Unit,
    onMileageChanged: (String, String) -> Unit,
    onVinNumberChanged: (String) -> Unit,
    onVinNumberInfoClick: () -> Unit,
    onValueTypeInputClick: () -> Unit,
    onUsageTypeSelected: (AutoUsageCode?) -> Unit,
    onNonStandardUsageClick: () -> Unit
) {
    ConstraintLayout(
        modifier = modifier
            .fillMaxSize()
            .background(AppColors.background)
    ) {
        // Two references, so that the content can be constrained to end where the button begins.
        val (content, nextButton) = createRefs()

        // The button is given this value as its state, which leaves its look and enabled state to
        // the view model.
        val continueState by viewModel.getSubmitStateFlow().collectAsStateWithLifecycle()
        val bodyCondition by viewModel.getBodyConditionFlow().collectAsStateWithLifecycle()
        val policyStartDate by viewModel.getPolicyStartDateFlow().collectAsStateWithLifecycle()
        val firstRegistrationDate by viewModel.getFirstRegistrationDateFlow().collectAsStateWithLifecycle()
        val mileage by viewModel.getMileageFlow().collectAsStateWithLifecycle()
        val vin by viewModel.getVinFlow().collectAsStateWithLifecycle()
        // The usage type comes from getVehicleTypeFlow. It also serves as the key for the content
        // block below.
        val usageType by viewModel.getVehicleTypeFlow().collectAsStateWithLifecycle()
        val nonStandardUsage by viewModel.getNonStandardUsagesFlow().collectAsStateWithLifecycle()
        val valueType by viewModel.getValueTypeFlow().collectAsStateWithLifecycle()

        // The form content is recreated whenever the usage type changes.
        key(usageType) {
            // Because the whole subtree is rebuilt under a new key, anything remembered inside it
            // is created again when the usage type changes, including the scroll state. A change
            // of usage type therefore also resets the scroll position.
            ScrollableContentView(
                bodyCondition,
                policyStartDate,
                firstRegistrationDate,
                mileage,
                vin,
                valueType,
                usageType,
                nonStandardUsage,
                mileageHint,
                onWayOfUsageInfoClick,
                onVehicleBodyConditionClick,
                onVehicleBodyConditionInfoClick,
                onVehiclePolicyStartDateClick,
                onVehiclePolicyStartDateInfoClick,
                onFirstRegistrationDateClick,
                onFirstRegistrationDateInfoClick,
                onMileageChanged,
                onVinNumberChanged,
                onVinNumberInfoClick,
                onValueTypeInputClick,
                onUsageTypeSelected,
                onNonStandardUsageClick,
                Modifier.constrainAs(content) {
                    // The content runs from the top of the parent down to the top of the button,
                    // so the button is never covered by the form.
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(nextButton.top)
                    // fillToConstraints gives the content exactly the space between the links. The
                    // scrolling column then has a bounded height instead of growing past the
                    // button.
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                }
            )
        }

        // The button is anchored to the bottom edge and is laid out first. The content takes
        // whatever height remains above it.
        ButtonPrimary(
            windowInfo = windowInfo,
            modifier = Modifier
                .fillMaxWidth()
                .padding(Dimens.defaultPadding)
                .constrainAs(nextButton) {
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .testTag("TEST_TAG_AUTO_VEHICLE_FILL_DATA_NEXT_BUTTON"),
            state = continueState,
            onClick = { onNextButtonClick() }
        )
    }
}

/**
 * Wraps the form in a vertically scrolling column. It also passes its modifier, which carries the
 * layout constraints from the caller, on to VehicleDataForm.
 */
@Composable
private fun ScrollableContentView(
    bodyCondition: InputFieldState,
    policyStartDate: InputFieldState,
    firstRegistrationDate: InputFieldState,
    mileage: InputFieldState,
    vin: InputFieldState?,
    valueType: InputFieldState?,
    usageType: AutoUsageCode?,
    nonStandardUsage: InputFieldState,
    mileageHint: Int?,
    onWayOfUsageInfoClick: () -> Unit,
    onVehicleBodyConditionClick: () -> Unit,
    onVehicleBodyConditionInfoClick: () -> Unit,
    onVehiclePolicyStartDateClick: () -> Unit,
    onVehiclePolicyStartDateInfoClick: () -> Unit,
    onFirstRegistrationDateClick: () -> Unit,
    onFirstRegistrationDateInfoClick: () -> Unit,
    onMileageChanged: (String, String) -> Unit,
    onVinNumberChanged: (String) -> Unit,
    onVinNumberInfoClick: () -> Unit,
    onValueTypeInputClick: () -> Unit,
    onUsageTypeSelected: (AutoUsageCode?) -> Unit,
    onNonStandardUsageClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The scrollbar and the scroll modifier read the same state, so the bar follows the actual
    // scroll position.
    val scrollState = rememberScrollState()
    Column(
        modifier = modifier
            .fillMaxHeight()
            .verticalScrollbar(scrollState)
            .verticalScroll(scrollState)
    ) {
        VehicleDataForm(
            modifier = modifier,
            bodyCondition = bodyCondition,
            policyStartDate = policyStartDate,
            firstRegistrationDate = firstRegistrationDate,
            mileage = mileage,
            vin = vin,
            usageType = usageType,
            nonStandardUsage = nonStandardUsage,
            valueType = valueType,
            mileageHint = mileageHint,
            onVehicleBodyConditionClick = onVehicleBodyConditionClick,
            onVehicleBodyConditionInfoClick = onVehicleBodyConditionInfoClick,
            onVehiclePolicyStartDateClick = onVehiclePolicyStartDateClick,
            onVehiclePolicyStartDateInfoClick = onVehiclePolicyStartDateInfoClick,
            onFirstRegistrationDateClick = onFirstRegistrationDateClick,
            onFirstRegistrationDateInfoClick = onFirstRegistrationDateInfoClick,
            onMileageChanged = onMileageChanged,
            onVinNumberChanged = onVinNumberChanged,
            onVinNumberInfoClick = onVinNumberInfoClick,
            onValueTypeInputClick = onValueTypeInputClick,
            onWayOfUsageInfoClick = onWayOfUsageInfoClick,
            onUsageTypeSelected = onUsageTypeSelected,
            onNonStandardUsageClick = onNonStandardUsageClick
        )
    }
}

/**
 * Lays out the fields inside one card in a fixed order: usage, body condition, policy start date,
 * first registration date and mileage. VIN and value type follow only when their states are
 * non-null. The same default padding separates every pair of fields.
 */
@Composable
private fun VehicleDataForm(
    modifier: Modifier,
    bodyCondition: InputFieldState,
    policyStartDate: InputFieldState,
    firstRegistrationDate: InputFieldState,
    mileage: InputFieldState,
    vin: InputFieldState?,
    usageType: AutoUsageCode?,
    nonStandardUsage: InputFieldState,
    valueType: InputFieldState?,
    mileageHint: Int?,
    onVehicleBodyConditionClick: () -> Unit,
    onVehicleBodyConditionInfoClick: () -> Unit,
    onVehiclePolicyStartDateClick: () -> Unit,
    onVehiclePolicyStartDateInfoClick: () -> Unit,
    onFirstRegistrationDateClick: () -> Unit,
    onFirstRegistrationDateInfoClick: () -> Unit,
    onMileageChanged: (String, String) -> Unit,
    onVinNumberChanged: (String) -> Unit,
    onVinNumberInfoClick: () -> Unit,
    onValueTypeInputClick: () -> Unit,
    onWayOfUsageInfoClick: () -> Unit,
    onUsageTypeSelected: (AutoUsageCode?) -> Unit,
    onNonStandardUsageClick: () -> Unit
) {
    // wrapContentHeight lets the card grow as tall as its fields. The scrolling column around it
    // handles any overflow.
    AppCard(
        modifier = modifier
            .padding(Dimens.defaultPadding)
            .wrapContentHeight()
    ) {
        Column(
            modifier = Modifier.padding(top = Dimens.cardTopPadding, bottom = Dimens.defaultPadding)
        ) {
            // The usage question comes first. It may add a field for non-standard usage beneath
            // itself.
            WayOfUsageView(
                onInfoClick = onWayOfUsageInfoClick,
                onUsageTypeSelected = onUsageTypeSelected,
                usageType = usageType,
                onNonStandardUsageClick = onNonStandardUsageClick,
                nonStandardUsage = nonStandardUsage
            )
            Spacer(Modifier.height(Dimens.defaultPadding))
            // The body condition field is filled through a click, with the arrow icon and the
            // onClick callback. A separate info callback is also passed.
            EditText(
                modifier = Modifier
                    .padding(start = Dimens.defaultPadding)
                    .testTag("TEST_TAG_AUTO_VEHICLE_FILL_DATA_BODY_CONDITION_FIELD"),
                label = UiText.StringResource(R.string.auto_vehicle_body_condition),
                iconRes = DesignR.drawable.ic_arrow_right,
                mode = Visibility.Gone,
                state = bodyCondition,
                onClick = onVehicleBodyConditionClick,
                onInfoClick = onVehicleBodyConditionInfoClick
            )
            Spacer(Modifier.height(Dimens.defaultPadding))
            // The policy start date is chosen through a click, like the body condition. The
            // calendar icon sets it apart visually.
            EditText(
                modifier = Modifier
                    .padding(start = Dimens.defaultPadding)
                    .testTag("TEST_TAG_AUTO_VEHICLE_FILL_DATA_POLICY_START_DATE_FIELD"),
                label = UiText.StringResource(DesignR.string.policy_start_date),
                iconRes = DesignR.drawable.ic_calendar,
                mode = Visibility.Gone,
                state = policyStartDate,
                onClick = onVehiclePolicyStartDateClick,
                onInfoClick = onVehiclePolicyStartDateInfoClick
            )
            Spacer(Modifier.height(Dimens.defaultPadding))
            // The first registration date follows the same click pattern as the policy start date.
            EditText(
                modifier = Modifier
                    .padding(start = Dimens.defaultPadding)
                    .testTag("TEST_TAG_AUTO_VEHICLE_FILL_DATA_FIRST_REGISTRATION_DATE_FIELD"),
                label = UiText.StringResource(R.string.auto_vehicle_first_registration_date),
                iconRes = DesignR.drawable.ic_calendar,
                mode = Visibility.Gone,
                state = firstRegistrationDate,
                onClick = onFirstRegistrationDateClick,
                onInfoClick = onFirstRegistrationDateInfoClick
            )
            Spacer(Modifier.height(Dimens.defaultPadding))
            // Mileage is the only field in the always-shown group that is typed rather than
            // picked. It opens a numeric keyboard, and both strings from the field go straight to
            // onMileageChanged.
            EditText(
                modifier = Modifier
                    .padding(start = Dimens.defaultPadding)
                    .testTag("TEST_TAG_AUTO_VEHICLE_FILL_DATA_FIRST_MILEAGE_FIELD"),
                label = UiText.StringResource(R.string.auto_vehicle_mileage),
                helperText = mileageHint?.let {
                    // The helper text appears only when mileageHint is not null. The number is
                    // turned into a string and grouped by thousands before it is put into the
                    // resource text, so 150000 is shown with a separator between 150 and 000.
                    UiText.StringResource(R.string.auto_vehicle_mileage_hint, it.toString().withThousandsSeparator())
                },
                mode = Visibility.Invisible,
                keyboardType = KeyboardType.Number,
                state = mileage,
                onValueChange = onMileageChanged
            )
            // The VIN field is shown only when its state is not null. A null state removes both
            // the field and the spacer above it.
            if (vin != null) {
                Spacer(Modifier.height(Dimens.defaultPadding))
                // Only the first string from the field's value change is used. The second argument
                // is dropped before onVinNumberChanged is called.
                EditText(
                    modifier = Modifier
                        .padding(start = Dimens.defaultPadding)
                        .testTag("TEST_TAG_AUTO_VEHICLE_FILL_DATA_VIN_FIELD"),
                    label = UiText.StringResource(R.string.auto_vehicle_vin),
                    mode = Visibility.Gone,
                    state = vin,
                    // VIN numbers are always passed on in upper case.
                    onValueChange = { text, _ -> onVinNumberChanged(text.uppercase()) },
                    onInfoClick = onVinNumberInfoClick
                )
            }
            // The value type field appears only when its state is not null. It has horizontal
            // padding, where the other fields use only start padding.
            if (valueType != null) {
                Spacer(Modifier.height(Dimens.defaultPadding))
                EditText(
                    modifier = Modifier
                        .padding(horizontal = Dimens.defaultPadding)
                        .testTag("TEST_TAG_AUTO_VEHICLE_FILL_DATA_VALUE_TYPE_FIELD"),
                    label = UiText.StringResource(R.string.auto_vehicle_value_type),
                    iconRes = DesignR.drawable.ic_arrow_right,
                    state = valueType,
                    onClick = onValueTypeInputClick
                )
            }
        }
    }
}

/**
 * Shows the usage question as a two-option radio group. When the current usage type is
 * NON_STANDARD, a clickable field for the non-standard usage follows it.
 */
@Composable
private fun WayOfUsageView(
    onInfoClick: () -> Unit,
    onUsageTypeSelected: (AutoUsageCode?) -> Unit,
    usageType: AutoUsageCode? = null,
    onNonStandardUsageClick: () -> Unit = {},
    nonStandardUsage: InputFieldState
) {
    // Both labels are resolved once per composition. Building the options and mapping a selection
    // back to a code then compare against the very same strings.
    val standardUse = stringResource(R.string.auto_vehicle_usage_standard)
    val nonStandardUse = stringResource(R.string.auto_vehicle_usage_non_standard)
    Column(modifier = Modifier) {
        // The radio group gets window info from rememberWindowInfo, not the WindowInfo that was
        // passed to the top composable.
        val windowInfo = rememberWindowInfo()
        // The selected option is derived from usageType on each composition, so a selection is
        // shown only after the new code comes back through the view model's flow. A null usage
        // type becomes an empty selection.
        QuestionRadioGroup(
            windowInfo = windowInfo,
            question = stringResource(R.string.auto_vehicle_way_of_usage),
            options = listOf(standardUse, nonStandardUse),
            selectedOption = usageType.formatLabel(standardUse, nonStandardUse),
            rowType = RowType.SINGLE,
            onSelectionChange = { newSelection ->
                val newUsageType = newSelection.changeLabel(standardUse, nonStandardUse)
                newUsageType?.let { it1 -> onUsageTypeSelected(it1) }
            },
            questionStyle = AppTypography.body.copy(
                color = AppColors.textPrimary,
                fontWeight = FontWeight.Bold
            ),
            isChecked = true,
            onClick = onInfoClick
        )

        // The non-standard usage field depends only on usageType. Its state is passed in even when
        // the field is hidden.
        if (usageType == AutoUsageCode.NON_STANDARD) {
            EditText(
                modifier = Modifier.padding(start = Dimens.defaultPadding),
                hint = UiText.StringResource(R.string.auto_vehicle_non_standard_usage),
                iconRes = DesignR.drawable.ic_arrow_right,
                mode = Visibility.Invisible,
                state = nonStandardUsage,
                onClick = onNonStandardUsageClick
            )
        }
    }
}

/**
 * Maps a usage code to the label shown in the radio group. For example, STANDARD gives
 * standardUse, and null gives an empty string.
 */
private fun AutoUsageCode?.formatLabel(
    standardUse: String,
    nonStandardUse: String
): String = when (this) {

    AutoUsageCode.STANDARD -> standardUse

    AutoUsageCode.NON_STANDARD -> nonStandardUse

    else -> ""
}

/**
 * Maps a selected label back to a code by plain string equality. A string that matches neither
 * label gives null, and the selection handler then skips the callback, so onUsageTypeSelected
 * never receives null from here. If both labels had the same text, the first branch would win and
 * the result would be STANDARD.
 */
private fun String.changeLabel(
    standardUse: String,
    nonStandardUse: String
): AutoUsageCode? = when (this) {

    standardUse -> AutoUsageCode.STANDARD

    nonStandardUse -> AutoUsageCode.NON_STANDARD

    else -> null
}
