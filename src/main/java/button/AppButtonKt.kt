/*
 * Draws the app's rounded, bordered button and picks its look from two inputs: the style and the
 * status held in NextButtonState. AppButton builds the clipped, filled and bordered Box. It passes
 * the same style and state to AppButtonLabel, and stacks AppButtonLoader over the label only while
 * the status is LOADING. The four private colours below are shared by all three composables, so
 * changing one recolours the fill, border, label and loader together. On a large screen the
 * label's font and padding ignore the requested ButtonSize.
 */
package button

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import modifiers.conditional
import text.LocalizedText
import app.theme.AppColors
import app.theme.AppTypography
import app.theme.Dimens
import app.theme.ThemeStyles
import window.WindowInfo

/**
 * The two styles are inverses: primary puts backgroundColor content on a textPrimary fill, and
 * secondary puts textPrimary content on a backgroundColor fill.
 */
private val primaryContentColor: Color = AppColors.backgroundColor
private val primaryBackgroundColor: Color = AppColors.textPrimary
private val secondaryContentColor: Color = AppColors.textPrimary
private val secondaryBackgroundColor: Color = AppColors.backgroundColor

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppButton(
    windowInfo: WindowInfo,
    modifier: Modifier,
    state: NextButtonState,
    label: LocalizedText,
    size: ButtonSize,
    type: ButtonStyle,
    onClickAction: () -> Unit,
) {
    // The ripple brush is crossed over from the style: a primary button gets the secondary brush,
    // and any other style gets the primary brush.
    val brush = if (type == ButtonStyle.PRIMARY) {
        ThemeStyles.secondaryBrush()
    } else {
        ThemeStyles.primaryBrush()
    }
    CompositionLocalProvider(
        LocalRippleConfiguration provides brush
    ) {
        // Clipping to this shape keeps the fill and the click feedback inside the rounded corners.
        val shape = RoundedCornerShape(Dimens.cornerRadius)
        Box(
            modifier = modifier
                .clip(shape)
                .background(
                    color = when (state.status) {
                        // LOADING keeps the enabled colours so the button does not look greyed out
                        // while it waits; only DISABLED switches to the grey fill.
                        ButtonStatus.ENABLED, ButtonStatus.LOADING ->
                            if (type == ButtonStyle.PRIMARY) primaryBackgroundColor else secondaryBackgroundColor

                        ButtonStatus.DISABLED -> AppColors.checkBoxDisabled
                    },
                    shape = RoundedCornerShape(Dimens.cornerRadius),
                )
                .border(
                    width = Dimens.borderWidth,
                    color = when (state.status) {
                        // A primary button's border matches its fill, so it shows no separate
                        // outline; a secondary button gets a textPrimary outline around its
                        // backgroundColor fill.
                        ButtonStatus.ENABLED, ButtonStatus.LOADING ->
                            if (type == ButtonStyle.PRIMARY) primaryBackgroundColor else secondaryContentColor

                        ButtonStatus.DISABLED -> AppColors.checkBoxDisabled
                    },
                    shape = shape,
                )
                // Only an enabled button reacts to clicks
                .conditional(state.status == ButtonStatus.ENABLED) {
                    // LOADING also leaves clicks off, so a second tap cannot fire onClickAction
                    // while the button shows its loader.
                    clickable { onClickAction() }
                }
                .testTag("PzuButton_BOX"),
            contentAlignment = Alignment.Center
        ) {
            // The label is composed in every status, including LOADING, so it always sets the
            // button's measured size.
            AppButtonLabel(
                windowInfo = windowInfo,
                style = type,
                state = state,
                label = label,
                size = size,
            )
            // The Box centres both children, so the loader is drawn on top of the hidden label at
            // the same spot.
            if (state.status == ButtonStatus.LOADING) {
                AppButtonLoader(
                    style = type
                )
            }
        }
    }
}


@Composable
private fun AppButtonLabel(
    windowInfo: WindowInfo,
    style: ButtonStyle,
    state: NextButtonState,
    label: LocalizedText,
    size: ButtonSize,
) {
    // Labels always show in upper case, however the resource text is written.
    val text = label.text.uppercase()
    val contentColor = when (state.status) {
        ButtonStatus.ENABLED, ButtonStatus.LOADING ->
            if (style == ButtonStyle.PRIMARY) primaryContentColor else secondaryContentColor

        // A disabled label uses backgroundColor in either style, and it is drawn on the
        // checkBoxDisabled fill set in AppButton.
        ButtonStatus.DISABLED -> AppColors.backgroundColor
    }
    val textStyle = AppTypography.buttonText.copy(
        color = contentColor,
        fontSize = when {
            // The large-screen check comes first, so on a large screen SMALL and NORMAL get the
            // same font size; any other size falls back to the normal size.
            windowInfo.isLargeScreen -> Dimens.largeScreenFontSize
            size == ButtonSize.NORMAL -> Dimens.normalFontSize
            size == ButtonSize.SMALL -> Dimens.smallFontSize
            else -> Dimens.normalFontSize
        },
        textAlign = TextAlign.Center,
    )

    Text(
        text = text,
        modifier = Modifier
            .alpha(
                alpha = if (state.status == ButtonStatus.LOADING) {
                    // Zero alpha hides the text but keeps its measured width and padding, so the
                    // button does not shrink while the loader shows.
                    0.0f
                } else {
                    1.0f
                }
            )
            .padding(
                horizontal = when {
                    // Padding follows the same order as font size: large screen first, then NORMAL
                    // or SMALL, with the normal value for anything else.
                    windowInfo.isLargeScreen -> Dimens.largeScreenHorizontalPadding
                    size == ButtonSize.NORMAL -> Dimens.normalHorizontalPadding
                    size == ButtonSize.SMALL -> Dimens.smallHorizontalPadding
                    else -> Dimens.normalHorizontalPadding
                },
                vertical = when {
                    windowInfo.isLargeScreen -> Dimens.largeScreenVerticalPadding
                    size == ButtonSize.NORMAL -> Dimens.normalVerticalPadding
                    size == ButtonSize.SMALL -> Dimens.smallVerticalPadding
                    else -> Dimens.normalVerticalPadding
                },
            )
            .testTag("PzuButton_LABEL"),
        style = textStyle,
    )
}

@Composable
private fun AppButtonLoader(
    style: ButtonStyle,
) {
    // The loader has a fixed size from Dimens and does not depend on the label, so any label
    // length keeps the same spinner centred over it.
    CircularProgressIndicator(
        modifier = Modifier
            .height(Dimens.loaderSize)
            .width(Dimens.loaderSize)
            .testTag("PzuButton_LOADER"),
        color = when (style) {
            // The loader takes its style's content colour, the same colour an enabled label has,
            // so it stands out against that style's fill.
            ButtonStyle.PRIMARY -> primaryContentColor
            ButtonStyle.SECONDARY -> secondaryContentColor
        },
        strokeWidth = Dimens.loaderStrokeWidth,
    )
}
