/*
 * Draws the renovation yes/no card, which the questionnaire view shows inside an
 * AnimatedVisibility. The leading spacer sits inside the Column, so the spacing animates together
 * with the card. The selected label is derived from uiState.isRenovatedChecked, and a resolved
 * selection is sent to onRenovationChanged as a Boolean.
 */
package app.home.questionnaire

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import homeui.R
import ui.radiobutton.ChoiceMapper
import ui.radiobutton.QuestionRadioGroupCard
import ui.radiobutton.RowType
import app.theme.Dimens
import window.WindowInfo

/**
 * answerA maps to true and answerB to false. The question and info texts are fixed resources with
 * no home path variant.
 */
@Composable
internal fun RenovationQuestionCardContent(
    answerA: String,
    answerB: String,
    uiState: HomeQuestionnaireUiState,
    windowInfo: WindowInfo,
    onRenovationChanged: (Boolean) -> Unit,
) {
    Column {
        Spacer(Modifier.height(Dimens.cardSpacing))
        val optionsForRenovation = listOf(answerA, answerB)

        val renovateSelectedAnswer = ChoiceMapper.textForBoolean(
            value = uiState.isRenovatedChecked,
            trueTitle = answerA,
            falseTitle = answerB,
        )
        QuestionRadioGroupCard(
            windowInfo = windowInfo,
            icon = R.drawable.ic_renovation,
            question = stringResource(R.string.renovation_question),
            options = optionsForRenovation,
            rowType = RowType.DOUBLE,
            modifier = Modifier
                .padding(horizontal = Dimens.screenPadding)
                .testTag("HomeQuestionnaireView_RENOVATION_QUESTION_CARD"),
            showIcon = false,
            selectedValue = renovateSelectedAnswer,
            highlightedText = stringResource(R.string.renovation_info),
            onSelectionChanged = {
                val booleanValue = ChoiceMapper.booleanForSelection(
                    selection = it,
                    trueTitle = answerA,
                    falseTitle = answerB,
                )
                if (booleanValue != null) {
                    // Selections that cannot be resolved are dropped. onIgnoreClick is empty, so
                    // this card never sends anything to an info handler.
                    onRenovationChanged(booleanValue)
                }
            },
            onIgnoreClick = {},
        )
    }
}
