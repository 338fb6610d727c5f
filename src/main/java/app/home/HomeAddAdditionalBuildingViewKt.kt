/*
 * Builds the form screen for one additional building: two yes/no building questions, input fields
 * for area, construction year and property value, a company checkbox, a yes/no security question,
 * and a primary "next" button. The public composable collects the view model's UI state and hands
 * it, with wrapped callbacks, to a private stateless overload that lays the cards out in a
 * scrollable column. Data moves one way: every widget reads its value from the UI state, user
 * input leaves through callbacks to view-model setters, and the new state recomposes the screen.
 * The construction-year picker, info icons and the next button do not act here; they are forwarded
 * to the caller's callbacks.
 */
package app.home

import window.WindowInfo
import resources.ButtonDrawables
import resources.StringResources
import app.ui.card.AppCard as SectionCard
import app.checkbox.CheckBoxWithTextAndInfoIcon
import text.LocalizedText
import app.edittext.EditText
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.constraintlayout.compose.Visibility
import app.resources.ids.StringIds
import ui.radiobutton.ChoiceMapper
import ui.radiobutton.QuestionRadioGroup
import ui.radiobutton.RowType
import scrollable.PrimaryButtonScrollableColumnView
import app.theme.Dimens
import textwrap.HighlightedText

/**
 * Stateful entry point that binds the view model to the stateless layout below. Only the six input
 * setters touch the view model here; the construction-year, info and next actions go straight to
 * the caller.
 */
@Composable
fun HomeAddAdditionalBuildingView(
    viewModel: HomeFormViewModel,
    windowInfo: WindowInfo,
    onBuildingDataChange: () -> Unit,
    onConstructionYearClick: () -> Unit,
    onInfoClick: (String, Int) -> Unit,
    onNextButtonClick: () -> Unit,
) {
    // collectAsStateWithLifecycle collects the flow only while the lifecycle is at least STARTED.
    // Reading .value subscribes this composable, so each new state emitted by the view model
    // recomposes the whole form.
    val uiState = viewModel.uiStateFlow.collectAsStateWithLifecycle().value
    // Each handler calls its view-model setter first and onBuildingDataChange second.
    HomeAddAdditionalBuildingView(
        uiState = uiState,
        windowInfo = windowInfo,
        onInConstructionChange = { checked ->
            viewModel.setInConstructionChecked(checked)
            onBuildingDataChange()
        },
        onFlammableChange = { checked ->
            viewModel.setFlammableChecked(checked)
            onBuildingDataChange()
        },
        onCompanyChange = { checked ->
            viewModel.setCompanyChecked(checked)
            onBuildingDataChange()
        },
        onSecureChange = { checked ->
            viewModel.setSecureChecked(checked)
            onBuildingDataChange()
        },
        onAreaChange = { input ->
            viewModel.setAreaInput(input)
            onBuildingDataChange()
        },
        onPropertyValueChange = { input ->
            viewModel.setValueInput(input)
            onBuildingDataChange()
        },
        onConstructionYearClick = onConstructionYearClick,
        onInfoClick = onInfoClick,
        onNextClick = onNextButtonClick,
    )
}

/**
 * Stateless overload that lays out the form from a state snapshot alone. The default no-op lambdas
 * let a caller pass only uiState and windowInfo. The extra view-model parameter on the public
 * version keeps the two overloads distinct.
 */
@Composable
private fun HomeAddAdditionalBuildingView(
    uiState: HomeAddAdditionalBuildingUiState,
    windowInfo: WindowInfo,
    onInConstructionChange: (Boolean) -> Unit = {},
    onFlammableChange: (Boolean) -> Unit = {},
    onCompanyChange: (Boolean) -> Unit = {},
    onSecureChange: (Boolean) -> Unit = {},
    onAreaChange: (String) -> Unit = {},
    onPropertyValueChange: (String) -> Unit = {},
    onConstructionYearClick: () -> Unit = {},
    onInfoClick: (String, Int) -> Unit = { _, _ -> },
    onNextClick: () -> Unit = {},
) {
    // The button's state comes from uiState.saveButtonState, so whether "next" can be used is
    // decided by the view model, not by this layout. Cards appear in a fixed order: questions,
    // building data, company, security. Spacing is contentPadding at the top and bottom edges and
    // cardSpacing between cards.
    PrimaryButtonScrollableColumnView(
        windowInfo = windowInfo,
        primaryButtonState = uiState.saveButtonState,
        onPrimaryButtonClick = onNextClick,
        primaryButtonText = LocalizedText.UiTextRef(StringResources.buttonNext),
        content = {
            Spacer(modifier = Modifier.height(Dimens.contentPadding))
            BuildingQuestionsCard(
                uiState = uiState,
                windowInfo = windowInfo,
                onInConstructionChange = onInConstructionChange,
                onFlammableChange = onFlammableChange,
                onInfoClick = onInfoClick,
            )
            Spacer(modifier = Modifier.height(Dimens.cardSpacing))
            BuildingDataCard(
                uiState = uiState,
                onAreaChange = onAreaChange,
                onPropertyValueChange = onPropertyValueChange,
                onConstructionYearClick = onConstructionYearClick,
                onInfoClick = onInfoClick,
            )
            Spacer(modifier = Modifier.height(Dimens.cardSpacing))
            CompanyCard(
                uiState = uiState,
                onCompanyChange = onCompanyChange,
            )
            Spacer(modifier = Modifier.height(Dimens.cardSpacing))
            IsSecureCard(
                uiState = uiState,
                windowInfo = windowInfo,
                onSecureChange = onSecureChange,
            )
            Spacer(modifier = Modifier.height(Dimens.contentPadding))
        },
    )
}

/**
 * Card with one yes/no radio group for the security question, followed by an explanatory
 * highlighted text.
 */
@Composable
private fun IsSecureCard(
    uiState: HomeAddAdditionalBuildingUiState,
    windowInfo: WindowInfo,
    onSecureChange: (Boolean) -> Unit,
) {
    SectionCard(
        modifier = Modifier
            .padding(horizontal = Dimens.contentPadding)
            .testTag("HomeAddAdditionalBuildingView_IS_SECURE_QUESTION_CARD"),
    ) {
        // The localized yes and no strings are both the visible options and the keys that
        // ChoiceMapper uses to turn a selection back into a Boolean. The options list and the
        // mapper must therefore use exactly these two values.
        val yesText = stringResource(StringResources.choiceYes)
        val noText = stringResource(StringResources.choiceNo)
        val choiceTexts = listOf(yesText, noText)

        // booleanForSelection may return null, and ?.let then skips onSecureChange, so a selection
        // that matches neither yes nor no text changes nothing. The group shows
        // uiState.isSecureCheckedState, so the ring only moves once the state changes.
        QuestionRadioGroup(
            windowInfo = windowInfo,
            question = stringResource(StringIds.isSecureQuestion),
            options = choiceTexts,
            selectedOption = ChoiceMapper.textForBoolean(uiState.isSecureCheckedState, yesText, noText),
            rowType = RowType.DOUBLE,
            onSelectionChange = { selectedText ->
                ChoiceMapper
                    .booleanForSelection(selectedText, yesText, noText)
                    ?.let(onSecureChange)
            },
            modifier = Modifier.testTag("HomeAddAdditionalBuildingView_IS_SECURE_QUESTION_RADIO_GROUP"),
        )

        Spacer(modifier = Modifier.height(Dimens.sectionSpacing))

        // Shown under the radio group whatever the current answer is; its content does not depend
        // on uiState.
        HighlightedText(
            text = stringResource(StringIds.isSecureHighlightedText),
            modifier = Modifier
                .padding(horizontal = Dimens.contentPadding)
                .testTag("HomeAddAdditionalBuildingView_IS_SECURE_HIGHLIGHTED_TEXT"),
        )

        Spacer(modifier = Modifier.height(Dimens.contentPadding))
    }
}

/**
 * Card with three input fields. Area and property value are typed freely and reported as raw text.
 * Construction year has no change callback, only a click that opens the caller's picker. It
 * changes only when constructionYearInputState changes.
 */
@Composable
private fun BuildingDataCard(
    uiState: HomeAddAdditionalBuildingUiState,
    onAreaChange: (String) -> Unit,
    onPropertyValueChange: (String) -> Unit,
    onConstructionYearClick: () -> Unit,
    onInfoClick: (String, Int) -> Unit,
) {
    SectionCard(
        modifier = Modifier.padding(horizontal = Dimens.contentPadding),
    ) {
        Spacer(modifier = Modifier.height(Dimens.contentPadding))

        // Area field. Its displayed text and any error come from areaInputState, so typing shows
        // up only after the view model updates that state.
        EditText(
            modifier = Modifier
                .padding(start = Dimens.contentPadding)
                .testTag("HomeAddAdditionalBuildingView_AREA_TEXT_FIELD"),
            hint = LocalizedText.UiTextRef(StringIds.areaHint),
            editTextType = Visibility.Invisible,
            inputData = uiState.areaInputState,
            onValueChange = { rawText, _ -> onAreaChange(rawText) },
        )

        Spacer(modifier = Modifier.height(Dimens.contentPadding))

        // The pickerIcon trailing icon and onClick make this field a trigger for the picker rather
        // than a typed input.
        EditText(
            modifier = Modifier
                .padding(start = Dimens.contentPadding)
                .testTag("HomeAddAdditionalBuildingView_CONSTRUCTION_YEAR_TEXT_FIELD"),
            hint = LocalizedText.UiTextRef(StringIds.constructionYearHint),
            trailingIcon = ButtonDrawables.pickerIcon,
            editTextType = Visibility.Gone,
            inputData = uiState.constructionYearInputState,
            onClick = onConstructionYearClick,
            errorInfoClickListener = { onInfoClick("CONSTRUCTION_YEAR", StringIds.constructionYearHint) },
        )

        Spacer(modifier = Modifier.height(Dimens.contentPadding))

        // Property value field, wired like the area field but to propertyValueInputState and
        // setValueInput through onPropertyValueChange.
        EditText(
            modifier = Modifier
                .padding(start = Dimens.contentPadding)
                .testTag("HomeAddAdditionalBuildingView_PROPERTY_VALUE_TEXT_FIELD"),
            hint = LocalizedText.UiTextRef(StringIds.propertyValueHint),
            editTextType = Visibility.Invisible,
            inputData = uiState.propertyValueInputState,
            onValueChange = { rawText, _ -> onPropertyValueChange(rawText) },
        )

        Spacer(modifier = Modifier.height(Dimens.contentPadding))
    }
}

/**
 * Card with the in-construction and flammable yes/no questions, each with an info action, followed
 * by a highlighted note about flammability.
 */
@Composable
private fun BuildingQuestionsCard(
    uiState: HomeAddAdditionalBuildingUiState,
    windowInfo: WindowInfo,
    onInConstructionChange: (Boolean) -> Unit,
    onFlammableChange: (Boolean) -> Unit,
    onInfoClick: (String, Int) -> Unit
) {
    SectionCard(
        modifier = Modifier
            .padding(horizontal = Dimens.contentPadding)
            .testTag("HomeAddAdditionalBuildingView_BUILDING_QUESTIONS_CARD"),
    ) {
        // Both radio groups share one options list and one yes/no pair. Each group maps its own
        // selection back to a Boolean with the same texts.
        val yesChoiceText = stringResource(StringResources.choiceYes)
        val noChoiceText = stringResource(StringResources.choiceNo)
        val choices = listOf(
            yesChoiceText,
            noChoiceText,
        )

        Spacer(modifier = Modifier.height(Dimens.sectionSpacing))

        // In-construction question. The selected option is derived from
        // isInConstructionCheckedState, and a recognised selection is passed to
        // onInConstructionChange.
        QuestionRadioGroup(
            windowInfo = windowInfo,
            question = stringResource(StringIds.isInConstructionQuestion),
            options = choices,
            selectedOption = ChoiceMapper.textForBoolean(uiState.isInConstructionCheckedState, yesChoiceText, noChoiceText),
            rowType = RowType.DOUBLE,
            onSelectionChange = { selectedText ->
                ChoiceMapper
                    .booleanForSelection(selectedText, yesChoiceText, noChoiceText)
                    ?.let(onInConstructionChange)
            },
            modifier = Modifier.testTag("HomeAddAdditionalBuildingView_IS_IN_CONSTRUCTION_RADIO_GROUP"),
            isChecked = true,
            onClick = { onInfoClick("BUILDING_IN_CONSTRUCTION", StringIds.isInConstructionQuestion) },
        )

        Spacer(modifier = Modifier.height(Dimens.sectionSpacing))

        // Flammable-walls-and-roof question, built like the one above but bound to
        // isFlammableCheckedState and onFlammableChange.
        QuestionRadioGroup(
            windowInfo = windowInfo,
            question = stringResource(StringIds.isFlammableQuestion),
            options = choices,
            selectedOption = ChoiceMapper.textForBoolean(uiState.isFlammableCheckedState, yesChoiceText, noChoiceText),
            rowType = RowType.DOUBLE,
            onSelectionChange = { selectedText ->
                ChoiceMapper
                    .booleanForSelection(selectedText, yesChoiceText, noChoiceText)
                    ?.let(onFlammableChange)
            },
            modifier = Modifier.testTag("HomeAddAdditionalBuildingView_IS_FLAMMABLE_RADIO_GROUP"),
            isChecked = true,
            onClick = { onInfoClick("WALL_AND_ROOF_FLAMMABLE", StringIds.isFlammableQuestion) },
        )

        Spacer(modifier = Modifier.height(Dimens.sectionSpacing))

        HighlightedText(
            text = stringResource(StringIds.isFlammableHighlightedText),
            modifier = Modifier
                .padding(horizontal = Dimens.contentPadding)
                .testTag("HomeAddAdditionalBuildingView_IS_FLAMMABLE_HIGHLIGHTED_TEXT"),
        )

        Spacer(modifier = Modifier.height(Dimens.contentPadding))
    }
}

/**
 * Card with a single checkbox bound to isCompanyCheckedState and an explanatory text. Toggling
 * calls onCompanyChange with the new checked value.
 */
@Composable
private fun CompanyCard(
    uiState: HomeAddAdditionalBuildingUiState,
    onCompanyChange: (Boolean) -> Unit,
) {
    SectionCard(
        modifier = Modifier
            .padding(horizontal = Dimens.contentPadding)
            .testTag("HomeAddAdditionalBuildingView_COMPANY_QUESTION_CARD"),
    ) {
        Spacer(modifier = Modifier.height(Dimens.sectionSpacing))

        // Arguments are positional (label, checked, change callback, modifier), so their order
        // must match CheckBoxWithTextAndInfoIcon's parameters.
        CheckBoxWithTextAndInfoIcon(
            stringResource(StringIds.companyCheckBoxText),
            uiState.isCompanyCheckedState,
            onCompanyChange,
            Modifier.testTag("HomeAddAdditionalBuildingView_COMPANY_CHECK_BOX"),
        )

        // Placed directly under the checkbox with no spacer between them, unlike the radio-group
        // cards, which put sectionSpacing before their highlighted text.
        HighlightedText(
            text = stringResource(StringIds.companyHighlightedText),
            modifier = Modifier
                .padding(horizontal = Dimens.contentPadding)
                .testTag("HomeAddAdditionalBuildingView_COMPANY_HIGHLIGHTED_TEXT"),
        )

        Spacer(modifier = Modifier.height(Dimens.contentPadding))
    }
}
