/*
 * Draws the minimum security yes/no card, which the questionnaire view shows inside an
 * AnimatedVisibility. The card has its own top spacer, so the gap shows and hides with it. The
 * question text comes from the caller's resource id, while the highlighted info text is chosen
 * from homePathType by HomePathTextIds, imported here under another name. A selection is mapped
 * back to a Boolean and sent to onMinimumSecurityChanged.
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
import homepath.HomePathType
import homeui.R
import ui.radiobutton.ChoiceMapper
import ui.radiobutton.QuestionRadioGroupCard
import ui.radiobutton.RowType
import hometext.HomePathTextIds as SecurityRequirementsInfoMapper
import app.theme.Dimens
import window.WindowInfo

/**
 * answerA is treated as true and answerB as false in both directions of the mapping, so swapping
 * the two arguments would invert the stored answer.
 */
@Composable
internal fun MinimumSecurityQuestionCardContent(
    questionRes: Int,
    homePathType: HomePathType?,
    answerA: String,
    answerB: String,
    uiState: HomeQuestionnaireUiState,
    windowInfo: WindowInfo,
    onMinimumSecurityChanged: (Boolean) -> Unit,
    onInfoClick: (String, Int) -> Unit,
) {
    Column {
        Spacer(Modifier.height(Dimens.cardSpacing))
        val optionsForPostalCode = listOf(answerA, answerB)
        // questionRes is kept as an id so that onIgnoreClick can pass it unchanged to onInfoClick
        // along with the MEETS_SAFETY_REQUIREMENTS key.
        val currentQuestionBuildingPath = stringResource(questionRes)
        val postalSelectedAnswer = ChoiceMapper.textForBoolean(
            value = uiState.isMeetsSafetyRequirementsChecked,
            trueTitle = answerA,
            falseTitle = answerB,
        )

        QuestionRadioGroupCard(
            windowInfo = windowInfo,
            icon = R.drawable.ic_minimum_security,
            question = currentQuestionBuildingPath,
            options = optionsForPostalCode,
            rowType = RowType.DOUBLE,
            modifier = Modifier
                .padding(horizontal = Dimens.screenPadding)
                .testTag("HomeQuestionnaireView_MINIMUM_SECURITY_REQUIREMENTS_QUESTION_CARD"),
            showIcon = false,
            selectedValue = postalSelectedAnswer,
            highlightedText = stringResource(SecurityRequirementsInfoMapper.textIdFor(homePathType)),
            onSelectionChanged = {
                val booleanValue = ChoiceMapper.booleanForSelection(
                    selection = it,
                    trueTitle = answerA,
                    falseTitle = answerB,
                )
                if (booleanValue != null) {
                    // A null result is not forwarded, so no callback runs for a selection that
                    // ChoiceMapper cannot resolve.
                    onMinimumSecurityChanged(booleanValue)
                }
            },
            onIgnoreClick = {
                onInfoClick(
                    "MEETS_SAFETY_REQUIREMENTS",
                    questionRes
                )
            },
        )
    }
}
