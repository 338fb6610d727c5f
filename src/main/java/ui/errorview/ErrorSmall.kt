/*
 * Renders a compact error block: a bold title and a centred description stacked above a full-width
 * button, all inside a ConstraintLayout. ThemeMode drives the text colours through the two private
 * helpers and picks ButtonPrimary for LIGHT or ButtonDark for DARK. ConstrainButtonBlock pins the
 * button to the bottom, and ConstrainTitleBlock places the text column above it, so the column's
 * layout depends on the button reference made in the same scope. Test tags on the title,
 * description and button let UI tests find each part.
 */
package ui.errorview

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import button.ButtonDark
import button.ButtonPrimary
import text.TextBlock
import resources.StringResources
import app.theme.AppColors
import app.theme.AppTypography
import app.theme.Dimens
import app.theme.ThemeMode
import text.LocalizedText
import window.WindowInfo

@Composable
fun ErrorSmall(
    windowInfo: WindowInfo,
    themeMode: ThemeMode = ThemeMode.LIGHT,
    onAction: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // The default minimum height applies only when the incoming constraints set no minimum, while
    // the width always fills the parent.
    ConstraintLayout(
        modifier = modifier
            .defaultMinSize(minHeight = Dimens.minHeight)
            .fillMaxWidth()
    ) {
        // Both references are created together, so the title's constraints can point at the button
        // before the button is declared.
        val (titleRef, buttonRef) = createRefs()
        Column(
            modifier = Modifier.constrainAs(titleRef, remember(buttonRef) { ConstrainTitleBlock(buttonRef) }),
            horizontalAlignment = Alignment.CenterHorizontally,
            content = {
                Text(
                    text = stringResource(StringResources.errorSmallTitle),
                    modifier = Modifier.testTag(tag = "PzuErrorSmall_TITLE"),
                    style = AppTypography.body.copy(
                        color = titleColor(themeMode = themeMode),
                        fontWeight = FontWeight.Bold
                    )
                )
                Spacer(Modifier.height(Dimens.spacing))
                TextBlock(
                    modifier = Modifier.testTag(tag = "PzuErrorSmall_DESCRIPTION"),
                    text = stringResource(StringResources.errorSmallDescription),
                    style = AppTypography.body.copy(color = descriptionColor(themeMode = themeMode)),
                    textAlign = TextAlign.Center
                )
            }
        )
        // This local modifier shadows the parameter, so the caller's modifier reaches only the
        // ConstraintLayout and not the button.
        val modifier = Modifier.constrainAs(buttonRef, ConstrainButtonBlock).fillMaxWidth()
            .testTag(tag = "PzuErrorSmall_BUTTON")
        when (themeMode) {
            ThemeMode.LIGHT -> {
                ButtonPrimary(
                    windowInfo = windowInfo,
                    modifier = modifier,
                    text = LocalizedText.Resource(StringResources.errorButton),
                    onClick = remember(onAction) { ActionForwardLight(action = onAction) }
                )
            }

            ThemeMode.DARK -> {
                ButtonDark(
                    windowInfo = windowInfo,
                    modifier = modifier,
                    text = LocalizedText.Resource(StringResources.errorButton),
                    onClick = remember(onAction) { ActionForwardDark(action = onAction) }
                )
            }
        }
    }
}

/**
 * Dark mode uses the inverse text colour for the description, and light mode uses the secondary
 * colour.
 */
@Composable
private fun descriptionColor(themeMode: ThemeMode): Color = when (themeMode) {
    ThemeMode.LIGHT -> AppColors.textSecondary
    ThemeMode.DARK -> AppColors.textInverse
}

/**
 * The title uses the same inverse colour in dark mode, but in light mode the primary colour sets
 * it apart from the description.
 */
@Composable
private fun titleColor(themeMode: ThemeMode): Color = when (themeMode) {
    ThemeMode.LIGHT -> AppColors.textPrimary
    ThemeMode.DARK -> AppColors.textInverse
}
