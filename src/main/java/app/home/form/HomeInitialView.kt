/*
 * Builds the first screen of a home form in Compose: the inputs for the home's data, optional
 * PESEL and phone fields, optional statement checkboxes, and a primary button at the bottom. The
 * public HomeInitialView reads the view model's state and wraps the caller's callbacks so that
 * each edit first reaches the view model and is then passed on. It hands everything to a private
 * stateless overload, which arranges up to three cards in a scrollable column. Which fields and
 * cards appear depends on which parts of HomeInitialUiState are null or empty, so the view model
 * controls the layout by setting those fields.
 */
package app.home.form

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.edittext.EditText
import app.edittext.EditTextViewData
import resources.ButtonDrawables as DrawableIds
import homepath.HomePathType
import window.WindowInfo
import statement.StatementCheckBoxViewData
import statement.statementCheckBox
import app.resources.ids.StringIds
import resources.StringResources
import text.UiText
import app.theme.Dimens
import app.ui.card.AppCard
import scrollable.PrimaryButtonScrollableColumnView
import statement.StatementDocument
import textwrap.HighlightedText
import ui.radiobutton.ChoiceMapper
import ui.radiobutton.QuestionRadioGroup
import ui.radiobutton.RowType

/**
 * Wraps the caller's callbacks for the terrace answer, area, value, PESEL, phone and statement
 * selection. Each wrapped callback calls the view model first and the caller's callback second, so
 * the view model always sees an edit before the caller does. The year, floor type, policy start
 * date, info, download and next callbacks go straight through without involving the view model.
 */
@Composable
fun HomeInitialView(
    viewModel: HomeFormViewModel,
    windowInfo: WindowInfo,
    homePathType: HomePathType?,
    onIsTerraceSelected: (Boolean) -> Unit,
    onHomeAreaChange: (String) -> Unit,
    onHomeValueChange: (String) -> Unit,
    onHomeYearClick: () -> Unit,
    onHomeFloorTypeClick: () -> Unit,
    onPolicyStartDateClick: () -> Unit,
    onPeselChange: (String) -> Unit,
    onPhoneChange: (String) -> Unit,
    onInfoClick: (String, Int) -> Unit,
    onStatementDownloadClick: (StatementDocument) -> Unit,
    onSelectedStatementsChange: (String, Boolean) -> Unit,
    onNextButtonClick: () -> Unit
) {
    // The view model's state is collected only while the lifecycle is at least STARTED, and each
    // new emission recomposes the screen. The area lambda below reads maxLength from the uiState
    // captured at the latest recomposition.
    val uiState by viewModel.state.collectAsStateWithLifecycle()

    // Calls the private overload, which receives plain values and lambdas and has no access to the
    // view model.
    HomeInitialView(
        windowInfo = windowInfo,
        homePathType = homePathType,
        uiState = uiState,
        onIsTerraceSelected = { value ->
            viewModel.setConsentChecked(value)
            onIsTerraceSelected(value)
        },
        onHomeAreaChange = { value ->
            viewModel.validateHomeArea(value, homePathType, uiState.homeAreaInputState?.maxLength)
            onHomeAreaChange(value)
        },
        onHomeValueChange = { value ->
            viewModel.validateHomeValue(value)
            onHomeValueChange(value)
        },
        onHomeYearClick = onHomeYearClick,
        onHomeFloorTypeClick = onHomeFloorTypeClick,
        onPolicyStartDateClick = onPolicyStartDateClick,
        onPeselChange = { value ->
            viewModel.validatePesel(value)
            onPeselChange(value)
        },
        onPhoneChange = { value ->
            viewModel.validatePhone(value)
            onPhoneChange(value)
        },
        onInfoClick = onInfoClick,
        onStatementDownloadClick = onStatementDownloadClick,
        onSelectedStatementsChange = { name, value ->
            viewModel.updateStatementSelection(name, value)
            onSelectedStatementsChange(name, value)
        },
        onNextButtonClick = onNextButtonClick
    )
}

/**
 * Takes its state as a plain HomeInitialUiState parameter. The no-op defaults mean it can be
 * called with only windowInfo, homePathType and uiState, and any event that is not wired does
 * nothing.
 */
@Composable
private fun HomeInitialView(
    windowInfo: WindowInfo,
    homePathType: HomePathType?,
    uiState: HomeInitialUiState,
    onIsTerraceSelected: (Boolean) -> Unit = {},
    onHomeAreaChange: (String) -> Unit = {},
    onHomeValueChange: (String) -> Unit = {},
    onHomeYearClick: () -> Unit = {},
    onHomeFloorTypeClick: () -> Unit = {},
    onPolicyStartDateClick: () -> Unit = {},
    onPeselChange: (String) -> Unit = {},
    onPhoneChange: (String) -> Unit = {},
    onInfoClick: (String, Int) -> Unit = { _, _ -> },
    onStatementDownloadClick: (StatementDocument) -> Unit = {},
    onSelectedStatementsChange: (String, Boolean) -> Unit = { _, _ -> },
    onNextButtonClick: () -> Unit = {}) {
     // The bottom button's appearance comes from uiState.nextButtonState, and its click goes to
     // onNextButtonClick. Everything in the trailing lambda is the scrollable content above it.
     PrimaryButtonScrollableColumnView(
        windowInfo = windowInfo,
        primaryButtonState = uiState.nextButtonState,
        onPrimaryButtonClick = onNextButtonClick,
    ) {
        // Leading gap before the home data card, which is always shown.
        Spacer(modifier = Modifier.height(Dimens.standardSpacing()))
        HomeDataCardView(
            windowInfo = windowInfo,
            homePathType = homePathType,
            uiState = uiState,
            onIsTerraceSelected = onIsTerraceSelected,
            onHomeAreaChange = onHomeAreaChange,
            onHomeValueChange = onHomeValueChange,
            onHomeYearClick = onHomeYearClick,
            onHomeFloorTypeClick = onHomeFloorTypeClick,
            onPolicyStartDateClick = onPolicyStartDateClick,
            onInfoClick = onInfoClick
        )
        Spacer(modifier = Modifier.height(Dimens.standardSpacing()))
        // The card appears if at least one of the two inputs exists. Inside it, each field checks
        // its own state, so a card can hold just PESEL, just phone, or both.
        if (uiState.peselInputState != null || uiState.phoneInputState != null) {
            PeselAndPhoneCardView(
                peselInput = uiState.peselInputState,
                phoneInput = uiState.phoneInputState,
                onPeselChange = onPeselChange,
                onPhoneChange = onPhoneChange
            )
            Spacer(modifier = Modifier.height(Dimens.standardSpacing()))
        }
        // An empty statement list hides the whole card and the gap after it, so no empty card is
        // drawn.
        if (uiState.statementsState.isNotEmpty()) {
            HomeInitialStatementsView(
                statements = uiState.statementsState,
                onStatementDownloadClick = onStatementDownloadClick,
                onSelectedStatementsChange = onSelectedStatementsChange
            )
            Spacer(modifier = Modifier.height(Dimens.standardSpacing()))
        }
    }
}

/**
 * The card shows the following fields in order: the terrace question, area, year, value, floor
 * type and policy start date. Year and policy start date are always present, and the others depend
 * on the state. Year, floor type and policy start date are picker fields that report taps through
 * onClick and are not typed into.
 */
@Composable
private fun HomeDataCardView(
    windowInfo: WindowInfo,
    homePathType: HomePathType?,
    uiState: HomeInitialUiState,
    onIsTerraceSelected: (Boolean) -> Unit,
    onHomeAreaChange: (String) -> Unit,
    onHomeValueChange: (String) -> Unit,
    onHomeYearClick: () -> Unit,
    onHomeFloorTypeClick: () -> Unit,
    onPolicyStartDateClick: () -> Unit,
    onInfoClick: (String, Int) -> Unit
) {
    AppCard(modifier = Modifier.padding(horizontal = Dimens.standardSpacing()), content = {
        if (uiState.isTerracedOrSemiDetachedVisible) {
            // The yes and no strings are resolved once and used both as the options and for the
            // Boolean mapping, so the selected text always matches one of the options exactly.
            val noText = stringResource(StringResources.no)
            val yesText = stringResource(StringResources.yes)
            val question = stringResource(StringIds.terracedQuestion)
            val options = listOf(
                noText,
                yesText
            )
            // Turns the stored Boolean into option text for display, and turns the chosen text
            // back into a Boolean when the user picks one. If the mapping returns null, the ?.let
            // skips onIsTerraceSelected and nothing is reported. The info tap sends the key
            // "TERRACED_OR_SEMI_DETACHED" together with the question's string id.
            QuestionRadioGroup(
                windowInfo = windowInfo,
                question = question,
                options = options,
                selectedOption = ChoiceMapper.textForBoolean(
                    value = uiState.isTerracedOrSemiDetached,
                    falseTitle = noText,
                    trueTitle = yesText
                ),
                rowType = RowType.DOUBLE,
                onSelectionChange = { selection ->
                    ChoiceMapper.booleanForSelection(
                        selection = selection,
                        falseTitle = noText,
                        trueTitle = yesText,
                    )?.let(onIsTerraceSelected)
                },
                modifier = Modifier.testTag("HomeInitialView_HOME_IS_TERRACED_QUESTION_RADIO_GROUP"),
                isChecked = true,
                onClick = { onInfoClick("TERRACED_OR_SEMI_DETACHED", StringIds.terracedQuestion) }
            )
            // The explanatory text appears under the question only while the question itself is
            // visible.
            HighlightedText(
                text = stringResource(StringIds.terracedHighlightedText),
                modifier = Modifier
                    .padding(horizontal = Dimens.standardSpacing())
                    .testTag("HomeInitialView_HOME_IS_TERRACED_HIGHLIGHTED_TEXT")
            )
        }
        if (uiState.homeAreaInputState != null) {
            // The area gap and field appear together only when homeAreaInputState is non-null, so
            // removing the state leaves no extra space.
            Spacer(modifier = Modifier.height(Dimens.standardSpacing()))
            // Only the raw text from onValueChanged is passed on and the second argument is
            // ignored. The view model then receives the area through the wrapper in the public
            // overload.
            EditText(
                modifier = Modifier
                    .padding(start = Dimens.standardSpacing())
                    .testTag("HomeInitialView_HOME_AREA_TEXT_FIELD"),
                label = UiText.Resource(StringIds.areaLabel),
                keyboardType = when (homePathType) {
                    // Both nonresidential path types get a whole-number keyboard. Every other path
                    // type, and a null homePathType, gets Decimal. For example,
                    // NONRESIDENTIAL_BUILDING_NOT_IN_CONSTRUCTION gives Number and
                    // HOUSE_IN_CONSTRUCTION gives Decimal.
                    HomePathType.NONRESIDENTIAL_BUILDING_IN_CONSTRUCTION,
                    HomePathType.NONRESIDENTIAL_BUILDING_NOT_IN_CONSTRUCTION -> KeyboardType.Number
                    else -> KeyboardType.Decimal
                },
                input = uiState.homeAreaInputState,
                onValueChanged = { rawText, _ -> onHomeAreaChange(rawText) },
                onInfoClick = { onInfoClick("AREA", StringIds.areaInfo) }
            )
        }
        Spacer(modifier = Modifier.height(Dimens.standardSpacing()))
        EditText(
            modifier = Modifier
                .padding(start = Dimens.standardSpacing())
                .testTag("HomeInitialView_HOME_YEAR_TEXT_FIELD"),
            label = UiText.Resource(StringIds.yearLabel),
            trailingIcon = DrawableIds.pickerIcon,
            keyboardType = KeyboardType.Decimal,
            input = uiState.homeYearInputState,
            onClick = onHomeYearClick,
            onInfoClick = { onInfoClick("CONSTRUCTION_YEAR", StringIds.yearLabel) }
        )
        if (uiState.homeValueInputState != null) {
            Spacer(modifier = Modifier.height(Dimens.standardSpacing()))
            // The value field uses the same info key, "PROPERTY_VALUE", for every path type, and
            // only the label changes.
            EditText(
                modifier = Modifier
                    .padding(start = Dimens.standardSpacing())
                    .testTag("HomeInitialView_HOME_VALUE_TEXT_FIELD"),
                label = when (homePathType) {
                    HomePathType.NONRESIDENTIAL_BUILDING_IN_CONSTRUCTION,
                    HomePathType.NONRESIDENTIAL_BUILDING_NOT_IN_CONSTRUCTION ->
                        UiText.Resource(StringIds.nonresidentialValueLabel)
                    // A house under construction gets its own label. Any path type not listed
                    // here, including null, falls back to the generic value label.
                    HomePathType.HOUSE_IN_CONSTRUCTION -> UiText.Resource(StringIds.constructionValueLabel)
                    else -> UiText.Resource(StringIds.valueLabel)
                },
                keyboardType = KeyboardType.Number,
                input = uiState.homeValueInputState,
                onValueChanged = { rawText, _ -> onHomeValueChange(rawText) },
                onInfoClick = { onInfoClick("PROPERTY_VALUE", StringIds.valueInfo) }
            )
            Spacer(modifier = Modifier.height(Dimens.standardSpacing()))
            // The value hint is inside the same null check as the value field, so both appear and
            // disappear together.
            HighlightedText(
                text = stringResource(StringIds.valueHighlightedText),
                modifier = Modifier
                    .padding(horizontal = Dimens.standardSpacing())
                    .testTag("HomeInitialView_HOME_VALUE_HIGHLIGHTED_TEXT")
            )
        }
        if (uiState.homeFloorTypeInputState != null) {
            // The floor type is shown only once the building is known not to be terraced
            AnimatedVisibility(visible = uiState.isTerracedOrSemiDetached == false) {
                // The Column groups the gap with the field so they animate in and out as one unit,
                // and no leftover gap remains when the field is hidden. Because the check compares
                // against false, a null answer also keeps the field hidden.
                Column {
                    Spacer(modifier = Modifier.height(Dimens.standardSpacing()))
                    EditText(
                        modifier = Modifier
                            .padding(start = Dimens.standardSpacing())
                            .testTag("HomeInitialView_HOME_FLOOR_TYPE_TEXT_FIELD"),
                        label = UiText.Resource(StringIds.floorTypeLabel),
                        trailingIcon = DrawableIds.floorTypeIcon,
                        keyboardType = KeyboardType.Number,
                        input = uiState.homeFloorTypeInputState,
                        onClick = onHomeFloorTypeClick
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(Dimens.standardSpacing()))
        EditText(
            modifier = Modifier
                .padding(start = Dimens.standardSpacing())
                .testTag("HomeInitialView_POLICY_START_DATE_TEXT_FIELD"),
            label = UiText.Resource(StringResources.policyStartDateLabel),
            trailingIcon = DrawableIds.pickerIcon,
            keyboardType = KeyboardType.Text,
            input = uiState.policyStartDateInputState,
            onClick = onPolicyStartDateClick,
            onInfoClick = { onInfoClick("POLICY_START_DATE", StringResources.policyStartDateLabel) }
        )
        Spacer(modifier = Modifier.height(Dimens.standardSpacing()))
    })
}

/**
 * The card always starts with a gap, and each field that is present adds its own gap after it. If
 * both inputs were null, the card would contain only that first gap, but the caller prevents this
 * with its check.
 */
@Composable
private fun PeselAndPhoneCardView(
    peselInput: EditTextViewData?,
    phoneInput: EditTextViewData?,
    onPeselChange: (String) -> Unit,
    onPhoneChange: (String) -> Unit
) {
    AppCard(Modifier.padding(horizontal = Dimens.standardSpacing()), content = {
        Spacer(modifier = Modifier.height(Dimens.standardSpacing()))
        peselInput?.let {
            // The captured peselInput is passed instead of the let's receiver, but both refer to
            // the same non-null value.
            EditText(
                modifier = Modifier
                    .padding(start = Dimens.standardSpacing())
                    .testTag("HomeInitialView_PESEL_TEXT_FIELD"),
                label = UiText.Resource(StringResources.peselLabel),
                keyboardType = KeyboardType.Number,
                input = peselInput,
                onValueChanged = { rawText, _ -> onPeselChange(rawText) },
            )
            Spacer(modifier = Modifier.height(Dimens.standardSpacing()))
        }
        phoneInput?.let {
            // Follows the same pattern as the PESEL field: the phone field and its trailing gap
            // are shown only when the phone state is non-null.
            EditText(
                modifier = Modifier
                    .padding(start = Dimens.standardSpacing())
                    .testTag("HomeInitialView_PHONE_NUMBER_TEXT_FIELD"),
                label = UiText.Resource(StringResources.phoneLabel),
                keyboardType = KeyboardType.Number,
                input = phoneInput,
                onValueChanged = { rawText, _ -> onPhoneChange(rawText) },
            )
            Spacer(modifier = Modifier.height(Dimens.standardSpacing()))
        }
    })
}

/**
 * Draws one checkbox row per statement, in list order, inside a single card.
 */
@Composable
private fun HomeInitialStatementsView(
    statements: List<StatementCheckBoxViewData>,
    onStatementDownloadClick: (StatementDocument) -> Unit,
    onSelectedStatementsChange: (String, Boolean) -> Unit
) {
    AppCard(Modifier.padding(horizontal = Dimens.standardSpacing()), content = {
        Column(
            modifier = Modifier
                .padding(bottom = Dimens.standardSpacing())
                .testTag("HomeInitialView_STATEMENTS_VIEW")
        ) {
            // statementCheckBox passes a nullable document to its download callback. Only a
            // non-null document reaches onStatementDownloadClick, so a tap with no document does
            // nothing.
            statements.forEach { statementCheckBox(it, onSelectedStatementsChange, { document -> document?.let(onStatementDownloadClick) }) }
        }
    })
}
