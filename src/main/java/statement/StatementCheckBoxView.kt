/*
 * Draws one statement row: a checkbox next to a title you can tap, an optional caption, an
 * optional expand/collapse control, and an optional download row below them. The composable keeps
 * two pieces of local state: whether the full content is shown, and whether the statement has been
 * checked at least once. The second one lets an obligatory statement show the error colour after
 * it is unchecked. Taps on the checkbox and on the title both go through handleChecked, which
 * records a check and passes the statement id and new value to the caller. The box itself always
 * shows viewData.isChecked, so the caller must send back updated view data.
 */
package statement

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import android.widget.CheckBox
import app.checkbox.AppCheckbox
import text.TextBlock
import resources.ButtonDrawables
import resources.StringResources
import app.theme.AppColors
import app.theme.AppPalette
import app.theme.Dimens

private val normalTextColor = AppColors.textPrimary
private val disabledTextColor = AppColors.checkedFill
private val errorTextColor = AppColors.errorColor

/**
 * Error takes priority over disabled, and disabled over normal. For example, isError true with
 * isEnabled false gives the error colour.
 */
private fun pickTextColor(isError: Boolean, isEnabled: Boolean): Color {
    return if (isError) {
        errorTextColor
    } else if (!isEnabled) {
        disabledTextColor
    } else {
        normalTextColor
    }
}

/**
 * Picks the full or short content based on expansion, and a null value becomes an empty string.
 * For obligatory statements it adds a red HTML star, so the short content "Terms" becomes "<font
 * color=#FF0000>*</font> Terms".
 */
private fun buildTitle(isExpanded: Boolean, viewData: StatementCheckBoxViewData): String {
    val raw = if (isExpanded) {
        viewData.fullContent ?: ""
    } else {
        viewData.shortContent ?: ""
    }
    return if (viewData.isObligatory) {
        "<font color=#FF0000>*</font> $raw"
    } else {
        raw
    }
}

@Composable
private fun downloadDocumentView(
    viewData: StatementCheckBoxViewData,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // The click handler and test tag cover the whole row, so tapping either the icon or the text
    // calls onClick.
    val finalModifier = modifier
        .clickable(onClick = { onClick() })
        .testTag("StatementCheckBoxView_DOWNLOAD_BUTTON")
    Row(
        modifier = finalModifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        val padding = Dimens.textSpacing
        Image(
            painter = painterResource(id = ButtonDrawables.download),
            contentDescription = null,
            modifier =
                Modifier
                    .padding(horizontal = Dimens.standardPadding, vertical = padding)
                    .testTag("StatementCheckBoxView_DOWNLOAD_ICON"),
        )
        // Uses a default string resource when the document or its name is null. weight(1f) lets
        // the text fill the remaining width and wrap beside the icon. Its bottom padding is twice
        // textSpacing.
        Text(
            text = viewData.document?.name ?: stringResource(id = StringResources.documentDefaultName),
            modifier =
                Modifier
                    .weight(1f)
                    .padding(top = padding, end = Dimens.standardPadding, bottom = padding + Dimens.textSpacing)
                    .testTag("StatementCheckBoxView_DOWNLOAD_TEXT"),
            style = AppPalette.actionText
        )
    }
}

@Composable
fun statementCheckBox(
    viewData: StatementCheckBoxViewData,
    onCheckBoxCheckedChange: (String, Boolean) -> Unit,
    onDownloadClickListener: (StatementDocument?) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier) {
        // The initial value is read only on first composition, so later changes to
        // isExpandedInitially are ignored while this row stays composed.
        var isExpanded by remember {
            mutableStateOf(viewData.isExpandedInitially) }
        // Becomes true once the statement has been checked, so that unchecking an obligatory one shows an error.
        var checkedState by remember { mutableStateOf(false) }
        // This is set during composition, so a check made by the caller also arms the error state,
        // not just user taps. Nothing ever resets it to false.
        if (viewData.isChecked) checkedState = true
        // && binds tighter than ||. For example, an obligatory statement that was checked and then
        // unchecked gives true, while one that was never checked gives false unless
        // viewData.isError is set.
        val isError = viewData.isError || viewData.isObligatory && !viewData.isChecked && checkedState
        // Keyed on the listener and viewData, so new view data rebuilds the lambda with the
        // current id. A null id is sent as an empty string.
        val handleChecked =
            remember(onCheckBoxCheckedChange, viewData) {
                { value: Boolean ->
                    if (value) checkedState = true
                    onCheckBoxCheckedChange(viewData.id.orEmpty(), value)
                }
            }
        Row(
            verticalAlignment = Alignment.Top
        ) {
            AppCheckbox(
                Modifier.testTag("StatementCheckBoxView_CHECK_BOX"),
                viewData.isChecked,
                viewData.isEnabled,
                handleChecked
            )
            Column(modifier = Modifier.weight(1f)) {
                val text = buildTitle(isExpanded, viewData)
                val textColor = pickTextColor(isError, viewData.isEnabled)
                TextBlock(
                    Modifier
                        .padding(top = 15.dp, end = Dimens.standardPadding)
                        .composed {
                            // Tapping the text toggles the checkbox, without a ripple.
                            val interactionSource = remember { MutableInteractionSource() }
                            // CheckedToggleAction sends the opposite of viewData.isChecked, so a
                            // title tap acts like a checkbox tap. When the statement is disabled,
                            // title taps are ignored.
                            clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                enabled = viewData.isEnabled,
                                onClick = CheckedToggleAction(handleChecked, viewData)
                            )
                        }
                        .testTag("StatementCheckBoxView_CONTENT_TEXT"),
                    text,
                    AppPalette.bodyText.copy(color = textColor)
                )
                val additionalText = viewData.additionalInfoText
                // The bottom padding is standardPadding when nothing follows the caption, and the
                // smaller innerSpacing when an expand control or download row comes after it.
                if (!additionalText.isNullOrBlank())
                    TextBlock(
                        Modifier
                            .padding(
                                end = Dimens.standardPadding,
                                bottom =
                                    if (!viewData.hasDocument && !viewData.hasExpandableContent) Dimens.standardPadding
                                    else Dimens.innerSpacing
                            )
                            .testTag("StatementCheckBoxView_ADDITIONAL_INFO_TEXT"),
                        additionalText,
                        AppPalette.captionText
                    )

                if (viewData.hasExpandableContent) {
                    Text(
                        text =
                            if (isExpanded) stringResource(id = StringResources.collapseContent)
                            else stringResource(id = StringResources.expandContent),
                        modifier =
                            Modifier
                                .padding(
                                    end = Dimens.standardPadding,
                                    bottom = if (!viewData.hasDocument) Dimens.standardPadding else Dimens.innerSpacing
                                )
                                .clickable {
                                    // Only local state changes here, and on recomposition
                                    // buildTitle switches between the short and full content.
                                    isExpanded = !isExpanded
                                }
                                .testTag("StatementCheckBoxView_FOLD_UNFOLD_BUTTON"),
                        style = AppPalette.actionText
                    )
                }
            }
        }
        // The download row sits below the checkbox row, across the full column width, and passes
        // viewData.document to the listener even when it is null.
        if (viewData.hasDocument)
            downloadDocumentView(viewData,
                Modifier, { onDownloadClickListener(viewData.document) }
            )
    }
}
