/*
 * Builds a Compose question card with radio-button answers. QuestionRadioGroupCard wraps
 * QuestionRadioGroup in an AppCard. On non-compact windows it adds a leading icon, and it adds an
 * optional highlighted note below. QuestionRadioGroup draws the question text, then the options
 * either one per line or two per row, then a trailing clickable icon whose tint follows isChecked.
 * Selection state is not held here: the caller passes the selected string and receives the chosen
 * option through the callback, so it must feed the new value back for the radio marks to move.
 */
package ui.radiobutton

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import app.theme.AppPalette
import app.theme.AppTypography
import app.theme.Dimens
import app.ui.card.AppCard
import app.ui.icon.ClickableIcon
import app.ui.tint.IconTint
import textwrap.HighlightedText
import ui.radio.RadioButtonItem
import window.WindowInfo

/** How the options of a radio group are laid out: one column, or two on a window that is not compact. */
enum class RowType { SINGLE, DOUBLE }

/**
 * Card form of the question group. showIcon becomes the group's isChecked, so it only picks the
 * trailing icon's tint, and onIgnoreClick becomes that icon's click handler.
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
    val compactSpacing = !windowInfo.isCompact

    AppCard(
        modifier = modifier
    ) {
        // This top spacer and the closing contentPadding spacer frame the card content vertically.
        Spacer(modifier = Modifier.height(Dimens.topSpacing()))
        // Start padding uses the wider contentPadding on non-compact windows, the same case in
        // which the icon appears, and compactPadding otherwise.
        Row(
            modifier = Modifier
                .padding(
                    start = if (!windowInfo.isCompact) Dimens.contentPadding() else Dimens.compactPadding(),
                ),
            verticalAlignment = Alignment.Top
        ) {
            if (compactSpacing) {
                // Decorative icon with no content description; CenterVertically overrides the
                // row's Top alignment for this child only.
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
            QuestionRadioGroup(
                windowInfo = windowInfo,
                question = question,
                options = options,
                selectedOption = selectedValue,
                rowType = rowType,
                onSelectionChange = onSelectionChanged,
                modifier = Modifier.testTag("QuestionRadioGroupCard_RADIO_GROUP"),
                isChecked = showIcon,
                onClick = onIgnoreClick,
            )
        }
        // isNullOrBlank skips both null and whitespace-only text such as "  ", so no empty
        // highlight block is drawn, and the smart cast lets highlightedText pass as non-null.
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

/**
 * Composable function implementing various radio button groups.
 *
 * @param windowInfo An instance of WindowInfo.
 * @param question An instance of String carrying the question.
 * @param options An instance of List<String> holding the options.
 * @param selectedOption An instance of String carrying the value that is selected.
 * @param rowType An instance of RowType.
 * @param onSelectionChange Called with the chosen option.
 * @param modifier An instance of Modifier.
 * @param questionStyle An instance of TextStyle.
 * @param isChecked An instance of Boolean.
 * @param onClick Called when the trailing icon is clicked.
 */
@Composable
fun QuestionRadioGroup(
    windowInfo: WindowInfo,
    question: String?,
    options: List<String>,
    selectedOption: String?,
    rowType: RowType,
    onSelectionChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    questionStyle: TextStyle = AppTypography.body.copy(color = AppPalette.textPrimary),
    isChecked: Boolean = false,
    onClick: () -> Unit = {},
) {
    // The tint is chosen from isChecked on each composition, so a caller changes it only by
    // recomposing with a new value.
    val tint = if (isChecked) IconTint.checked else IconTint.unchecked
    Row(modifier = modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        // weight(1f) lets the question and options take all the width left after the trailing
        // icon.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null or blank question drops both the spacer and the text, so the options start at
            // the top of the column.
            if (!question.isNullOrBlank()) {
                Spacer(Modifier.height(Dimens.questionSpacing))
                questionText(question, questionStyle)
            }
            val onOptionSelected: (String) -> Unit = { onSelectionChange(it) }
            // Two columns need both a non-compact window and RowType.DOUBLE; on a compact window
            // the options always fall back to one column, whatever rowType says.
            if (!windowInfo.isCompact && rowType != RowType.SINGLE) {
                doubleRowRadioButtons(options, selectedOption, onOptionSelected)
            } else {
                singleRowRadioButtons(options, selectedOption, onOptionSelected)
            }
        }
        // The icon is always enabled, and clicks go straight to onClick without changing the tint
        // here.
        ClickableIcon(modifier = Modifier.align(Alignment.Top), iconTint = tint, enabled = true, onClick = onClick)
    }
}

@Composable
private fun questionText(text: String, style: TextStyle) {
    Text(
        modifier = Modifier
            .padding(start = Dimens.radioPadding, end = Dimens.radioPadding)
            .testTag("question_radio_group_question_text"),
        text = text,
        style = style
    )
}

/**
 * Emits one RadioButtonItem per option in list order. An option is marked when it equals
 * selectedOption, so null marks none and repeated strings are all marked together.
 */
@Composable
private fun singleRowRadioButtons(options: List<String> = emptyList(), selectedOption: String? = null, onSelectionChange: (String) -> Unit = {}) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        options.forEach { option ->
            RadioButtonItem(
                modifier = Modifier.testTag("question_radio_group_radio_button"),
                text = option,
                selected = (option == selectedOption),
                onClick = { onSelectionChange(option) })
        }
    }
}

@Composable
private fun doubleRowRadioButtons(options: List<String> = emptyList(), selectedOption: String? = null, onSelectionChange: (String) -> Unit = {}) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // chunked(2) splits, for example, five options [a,b,c,d,e] into rows [a,b], [c,d], [e], so
        // the last row holds one item when the count is odd.
        val chunkedOptions: List<List<String>> = options.chunked(2)
        for (rowOptions in chunkedOptions) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top)
            {
                // Each chunk holds at most two options. Each item gets weight 0.5, so a full row
                // splits its width evenly between its two options.
                rowOptions.take(2).forEach { option ->
                    RadioButtonItem(
                        modifier = Modifier
                            .weight(0.5f)
                            .fillMaxWidth().testTag("question_radio_group_radio_button"),
                        text = option,
                        selected = option == selectedOption,
                        onClick = {onSelectionChange(option)})
                }
            }
        }
    }
}
