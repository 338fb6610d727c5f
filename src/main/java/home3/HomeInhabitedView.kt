/*
 * Builds a scrollable screen whose primary button state and click come from the caller, with up to
 * two cards chosen by visibility flags in HomeInhabitedUiState. The stateless HomeInhabitedView
 * picks the cards. The yes/no radio card is used when the inhabited or secure question is visible,
 * and the company checkbox card when the company flag is set. Every user change is only forwarded
 * through callbacks; nothing here keeps state. The view-model overload feeds it the collected
 * uiState and wraps each change callback so the view model's setter runs first, then the caller's.
 */
package home3

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.checkbox.CheckBoxWithTextAndInfoIcon
import app.resources.ids.StringIds
import app.theme.Dimens
import app.ui.card.AppCard
import homepath.HomePathType
import homepath.HomePathUtils
import hometext.HomePathTextIds
import resources.StringResources
import scrollable.PrimaryButtonScrollableColumnView
import textwrap.HighlightedText
import ui.radiobutton.ChoiceMapper
import ui.radiobutton.RowType
import ui.radiobutton.QuestionRadioGroup as questionRadioGroup
import window.WindowInfo

/**
 * Holds the inhabited and secure questions, each shown on its own flag, so the card can hold
 * either question or both.
 */
@Composable
private fun InhabitedAndSecureCard(
    windowInfo: WindowInfo,
    uiState: HomeInhabitedUiState,
    homePathType: HomePathType?,
    onInhabitedChange: (Boolean) -> Unit,
    onSecureChange: (Boolean) -> Unit,
    onInhabitedInfoClick: () -> Unit
) {
    AppCard(
        modifier = Modifier.padding(horizontal = Dimens.spacingLarge())
    ) {
        // Both radio groups offer yes and no in this order. A boolean is mapped to and from one of
        // them, so changing either label changes both questions.
        val selectedText = stringResource(StringResources.yes)
        val unselectedText = stringResource(StringResources.no)
        // The secure question wording depends on the home path type
        val highlightedTextResId = when {
            // The inhabited check comes first, so a path type accepted by both HomePathUtils
            // checks gets the inhabited wording.
            HomePathUtils.isInhabitedPath(homePathType) -> StringIds.secureQuestionInhabitedPath
            HomePathUtils.isSecurePath(homePathType) -> StringIds.secureQuestionSecurePath
            else -> StringIds.secureQuestionDefault
        }

        Spacer(Modifier.height(Dimens.spacingTiny()))
        if (uiState.isInhabitedVisible) {
            // Only this group receives isChecked and the inhabited info click handler; the secure
            // group below passes neither.
            questionRadioGroup(
                windowInfo = windowInfo,
                question = stringResource(StringIds.inhabitedQuestion),
                options = listOf(selectedText, unselectedText),
                selectedOption = ChoiceMapper.textForBoolean(
                    uiState.isInhabitedCheckedState,
                    selectedText,
                    unselectedText
                ),
                rowType = RowType.DOUBLE,
                onSelectionChange = { selectedOption ->
                    ChoiceMapper.booleanForSelection(
                        selectedOption,
                        selectedText,
                        unselectedText
                    )?.let(onInhabitedChange)
                },
                modifier = Modifier.testTag("HomeInhabitedView_IS_INHABITED_RADIO_GROUP"),
                isChecked = true,
                onClick = onInhabitedInfoClick
            )
        }
        if (uiState.isSecureVisible) {
            questionRadioGroup(
                windowInfo = windowInfo,
                question = stringResource(highlightedTextResId),
                options = listOf(selectedText, unselectedText),
                selectedOption = ChoiceMapper.textForBoolean(
                    uiState.isSecureCheckedState,
                    selectedText,
                    unselectedText
                ),
                rowType = RowType.DOUBLE,
                onSelectionChange = { selectedOption ->
                    ChoiceMapper.booleanForSelection(
                        selectedOption,
                        selectedText,
                        unselectedText
                    )?.let(onSecureChange)
                },
                modifier = Modifier.testTag("HomeInhabitedView_IS_SECURE_RADIO_GROUP")
            )
            Spacer(Modifier.height(Dimens.spacingTiny()))
            // The explanation text is looked up separately from the question wording above, from
            // HomePathTextIds, and appears only together with the secure question.
            HighlightedText(
                text = stringResource(HomePathTextIds.textIdFor(homePathType)),
                modifier = Modifier
                    .padding(horizontal = Dimens.spacingLarge())
                    .testTag("HomeInhabitedView_IS_SECURE_HIGHLIGHTED_TEXT")
            )
        }
        Spacer(Modifier.height(Dimens.spacingLarge()))
    }
}

/**
 * Shows the company checkbox with its explanatory text; whether the card appears at all is decided
 * by the caller.
 */
@Composable
private fun CompanyCard(
    uiState: HomeInhabitedUiState,
    onCompanyCheckedChange: (Boolean) -> Unit
) {
    AppCard(
        modifier = Modifier.padding(horizontal = Dimens.spacingLarge())
    ) {
        Spacer(Modifier.height(Dimens.spacingTiny()))
        // A null company state is shown as unchecked, so the box never needs a third state.
        CheckBoxWithTextAndInfoIcon(
            stringResource(StringIds.companyCheckBoxLabel),
            uiState.isCompanyCheckedState ?: false,
            onCompanyCheckedChange,
            Modifier.testTag("HomeInhabitedView_IS_COMPANY_CHECK_BOX")
        )
        HighlightedText(
            text = stringResource(StringIds.companyHighlightedText),
            modifier = Modifier
                .padding(horizontal = Dimens.spacingLarge())
                .testTag("HomeInhabitedView_IS_COMPANY_HIGHLIGHTED_TEXT")
        )
        Spacer(Modifier.height(Dimens.spacingLarge()))
    }
}

/**
 * Stateless form: it draws from uiState and reports changes, but the display changes only when a
 * new uiState is passed in. Default no-op callbacks let it be called without handlers.
 */
@Composable
fun HomeInhabitedView(
    windowInfo: WindowInfo,
    uiState: HomeInhabitedUiState,
    homePathType: HomePathType?,
    onInhabitedCheckedChange: (Boolean) -> Unit = {},
    onSecureCheckedChange: (Boolean) -> Unit = {},
    onCompanyCheckedChange: (Boolean) -> Unit = {},
    onInhabitedInfoClick: () -> Unit = {},
    onNextButtonClick: () -> Unit = {}
) {
    PrimaryButtonScrollableColumnView(
        windowInfo = windowInfo,
        primaryButtonState = uiState.nextButtonState,
        onPrimaryButtonClick = onNextButtonClick
    ) {
        Spacer(Modifier.height(Dimens.spacingLarge()))
        // The card is skipped unless at least one of its questions is visible, so an empty card is
        // never drawn. For example, with both flags false only the company card can appear.
        if(uiState.isInhabitedVisible || uiState.isSecureVisible) {
            InhabitedAndSecureCard(windowInfo, uiState, homePathType, onInhabitedCheckedChange, onSecureCheckedChange, onInhabitedInfoClick)
            // The small gap is added only after this card, so it separates it from the company
            // card without leaving space when the card is absent.
            Spacer(Modifier.height(Dimens.spacingSmall()))
        }
        if(uiState.isCompanyVisible) {
            CompanyCard(uiState, onCompanyCheckedChange)
        }

        Spacer(Modifier.height(Dimens.spacingLarge()))
    }
}

/**
 * Connects the stateless view to HomeViewModel so that user answers are stored there and also
 * passed on to the caller.
 */
@Composable
fun HomeInhabitedView(
    viewModel: HomeViewModel,
    windowInfo: WindowInfo,
    homePathType: HomePathType?,
    onInhabitedCheckedChange: (Boolean) -> Unit,
    onSecureCheckedChange: (Boolean) -> Unit,
    onCompanyCheckedChange: (Boolean) -> Unit,
    onInhabitedInfoClick: () -> Unit,
    onNextButtonClick: () -> Unit
) {
    // collectAsStateWithLifecycle collects uiState only while the lifecycle is at least started,
    // and each new value recomposes this view.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle().value
    HomeInhabitedView(
        windowInfo = windowInfo,
        uiState = uiState,
        homePathType = homePathType,
        onInhabitedCheckedChange = { checked ->
            viewModel.setInhabitedCheckedState(checked)
            onInhabitedCheckedChange(checked)
        },
        onSecureCheckedChange = { checked ->
            viewModel.setSecureCheckedState(checked)
            onSecureCheckedChange(checked)
        },
        onCompanyCheckedChange = { checked ->
            viewModel.setCompanyCheckedState(checked)
            onCompanyCheckedChange(checked)
        },
        onInhabitedInfoClick = onInhabitedInfoClick,
        onNextButtonClick = onNextButtonClick
    )
}
