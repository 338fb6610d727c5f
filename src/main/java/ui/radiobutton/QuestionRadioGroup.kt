package ui.radiobutton

import window.WindowInfo

import androidx.annotation.DrawableRes

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource

import app.ui.card.AppCard

import app.theme.Dimens

import textwrap.HighlightedText

/**
 * Card holding an optional icon beside a radio group question, with an optional highlighted note
 * below the row.
 */
@Composable
fun QuestionRadioGroupCard(
    windowInfo: WindowInfo,
    @DrawableRes icon: Int,
    question: String,
    options: List<String>,
    rowType: RowType,
    modifier: Modifier = Modifier,
    showIcon: Boolean = false,
    selectedValue: String? = null,
    highlightedText: String? = null,
    onSelectionChanged: (String) -> Unit = {},
    onIgnoreClick: () -> Unit = {}
) {
    // The icon is only drawn when the window is not compact
    val compactSpacing = !windowInfo.isCompact()

    AppCard(
        modifier = modifier
    ) {
        Spacer(modifier = Modifier.height(Dimens.topSpacing()))
        Row(
            modifier = Modifier
                .padding(
                    start = if (!windowInfo.isCompact()) Dimens.contentPadding() else Dimens.compactPadding(),
                ),
            verticalAlignment = Alignment.Top
        ) {
            if (compactSpacing) {
                // Centred vertically even though the row aligns its children to the top; the null
                // contentDescription keeps it out of accessibility output.
                Image(
                    painter = painterResource(icon),
                    contentDescription = null,
                    modifier =
                        Modifier
                            .size(height = Dimens.iconHeight(), width = Dimens.iconWidth())
                            .align(alignment = Alignment.CenterVertically)
                            .testTag("QuestionRadioGroupCard_ICON_IMAGE"),
                )
            }
            // Callbacks pass straight through; their defaults are no-ops, so a caller that omits
            // them gets a group whose clicks do nothing.
            RadioGroupHolder(
                windowInfo = windowInfo,
                question = question,
                options = options,
                selectedValue = selectedValue,
                rowType = rowType,
                onSelectionChanged = onSelectionChanged,
                modifier = Modifier.testTag("QuestionRadioGroupCard_RADIO_GROUP"),
                enabled = showIcon,
                onIgnoreButtonClick = onIgnoreClick,
            )
        }
        // Null, empty or whitespace-only text draws nothing, leaving only the closing spacer under
        // the row.
        if (!highlightedText.isNullOrBlank()) {
            HighlightedText(
                text = highlightedText,
                modifier =
                    Modifier
                        .padding(horizontal = Dimens.contentPadding())
                        .testTag("QuestionRadioGroupCard_HIGHLIGHTED_TEXT"),
            )
        }
        Spacer(Modifier.height(Dimens.contentPadding()))
    }
}
