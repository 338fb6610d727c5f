/*
 * A two-option toggle that draws a rounded container with two layers. The lower layer is an
 * animated row of two boxes, where the selected side gets the raised, tinted box. The upper layer
 * is a row of tappable labels that report which side was tapped. Selection is not stored here: the
 * caller passes selectedOption and must update it from onSelectedOptionChange, or nothing changes
 * on screen. Paddings, font sizes and container insets all switch on windowInfo.isExpanded, so
 * both layers size their labels the same way.
 */
package app.ui.segmentedbutton

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import app.ui.model.SegmentSide
import app.ui.text.labelTextStyle
import app.theme.AppColors
import theme.AppDimens
import window.WindowInfo

/**
 * Stateless: the first label in the pair belongs to the LEFT side and the second to the RIGHT
 * side. With the default empty callback, taps have no effect.
 */
@Composable
fun SegmentedButton(
    modifier: Modifier,
    labels: Pair<String, String>,
    windowInfo: WindowInfo,
    selectedOption: SegmentSide,
    onSelectedOptionChange: (SegmentSide) -> Unit = {},
) {
    // Top offset above the container: spacingRatio in expanded windows and labelHeight otherwise.
    val topPadding: Dp = if (windowInfo.isExpanded) {
        AppDimens.spacingRatio
    } else {
        AppDimens.labelHeight
    }

    // Box stacks its children in order, so the animated background is drawn first and the tappable
    // row lies over it. The clip comes before the background so the colour keeps rounded corners,
    // and the last padding insets both layers inside the coloured area.
    Box(
        modifier = modifier
            .wrapContentHeight()
            .padding(top = topPadding)
            .clip(RoundedCornerShape(AppDimens.cornerRadius))
            .background(AppColors.navigationBarColor)
            .padding(
                if (windowInfo.isExpanded) {
                    AppDimens.containerPaddingExpanded
                } else {
                    AppDimens.containerPadding
                }
            ),
    ) {
        // Animated highlight behind the options, sliding towards the selected side
        AnimatedContent(
            targetState = selectedOption == SegmentSide.LEFT,
            transitionSpec = {
                if (targetState) {
                    // Moving to LEFT: the new background starts shifted right by half its width
                    // and slides into place over 200 ms while the old one fades out. For example,
                    // a 300 px wide row starts 150 px to the right.
                    slideInHorizontally(
                        tween(durationMillis = 200)
                    ) { w -> w / 2 } togetherWith fadeOut()
                } else {
                    // Moving to RIGHT: the new background fades in while the old one slides right
                    // by half its width over 400 ms. The two directions use different speeds.
                    fadeIn() togetherWith slideOutHorizontally(
                        tween(durationMillis = 400)
                    ) { w -> w / 2 }
                }
            },
            label = "segmentedButtonAnimation",
        ) { leftOptionSelected ->
            SegmentedButtonBackground(
                labels = labels,
                selected = leftOptionSelected,
                windowInfo = windowInfo
            )
        }

        // The foreground row draws the labels and handles clicks. Its options use the same
        // padding, font size and style as the background boxes, so each label lines up with its
        // box.
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A tap reports its side even if that side is already selected, so the callback can
            // receive repeated values.
            SegmentedButtonOption(
                modifier = Modifier.testTag("PzuSegmentedButton_LEFT_OPTION"),
                selected = selectedOption == SegmentSide.LEFT,
                label = labels.first,
                windowInfo = windowInfo,
                onClick = { onSelectedOptionChange(SegmentSide.LEFT) }
            )
            SegmentedButtonOption(
                modifier = Modifier.testTag("PzuSegmentedButton_RIGHT_OPTION"),
                selected = selectedOption == SegmentSide.RIGHT,
                label = labels.second,
                windowInfo = windowInfo,
                onClick = { onSelectedOptionChange(SegmentSide.RIGHT) }
            )
        }
    }
}

/**
 * Draws both labels inside boxes so that each box is sized like the matching foreground label.
 * Only the box for the chosen side (selected for left, not selected for right) gets the selected
 * colour and the higher elevation.
 */
@Composable
private fun SegmentedButtonBackground(
    labels: Pair<String, String>,
    selected: Boolean,
    windowInfo: WindowInfo,
) {
    val fontSize = if (windowInfo.isExpanded) {
        AppDimens.labelFontSizeExpanded
    } else {
        AppDimens.labelFontSize
    }
    // Vertical padding of each label, built from a plain number with .dp. Both layers compute it
    // the same way so their heights match.
    val spacing: Dp = if (windowInfo.isExpanded) {
        AppDimens.shadowEndRatio.dp
    } else {
        AppDimens.shadowStartRatio.dp
    }
    // Intrinsic max height together with fillMaxHeight on each box gives both boxes the height of
    // the taller label.
    Row(
        modifier = Modifier.height(IntrinsicSize.Max),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Left box: raised and tinted when the left side is selected.
        Box(
            modifier = Modifier
                .shadow(
                    elevation = if (selected) {
                        AppDimens.selectedElevation
                    } else {
                        AppDimens.unselectedElevation
                    },
                    shape = RoundedCornerShape(AppDimens.cornerRadius),
                )
                .clip(RoundedCornerShape(AppDimens.cornerRadius))
                .background(
                    if (selected) {
                        AppColors.selectedOptionColor
                    } else {
                        AppColors.unselectedOptionColor
                    }
                )
                .fillMaxHeight()
                .testTag("PzuSegmentedButton_LEFT_OPTION_BACKGROUND"),
        ) {
            Text(
                text = labels.first,
                modifier = Modifier.padding(
                    horizontal = AppDimens.labelHorizontalPadding,
                    vertical = spacing
                ),
                color = AppColors.unselectedOptionColor,
                fontSize = fontSize,
                textAlign = TextAlign.Center,
                style = labelTextStyle(),
            )
        }
        // Right box: the inverse condition, so exactly one of the two boxes is raised at any time.
        Box(
            modifier = Modifier
                .shadow(
                    elevation = if (!selected) {
                        AppDimens.selectedElevation
                    } else {
                        AppDimens.unselectedElevation
                    },
                    shape = RoundedCornerShape(AppDimens.cornerRadius),
                )
                .clip(RoundedCornerShape(AppDimens.cornerRadius))
                .background(
                    if (!selected) {
                        AppColors.selectedOptionColor
                    } else {
                        AppColors.unselectedOptionColor
                    }
                )
                .fillMaxHeight()
                .testTag("PzuSegmentedButton_RIGHT_OPTION_BACKGROUND"),
        ) {
            Text(
                text = labels.second,
                modifier = Modifier.padding(
                    horizontal = AppDimens.labelHorizontalPadding,
                    vertical = spacing
                ),
                color = AppColors.unselectedOptionColor,
                fontSize = fontSize,
                textAlign = TextAlign.Center,
                style = labelTextStyle(),
            )
        }
    }
}

@Composable
private fun SegmentedButtonOption(
    modifier: Modifier,
    selected: Boolean,
    label: String,
    windowInfo: WindowInfo,
    onClick: () -> Unit,
) {
    val fontSize = if (windowInfo.isExpanded) {
        AppDimens.labelFontSizeExpanded
    } else {
        AppDimens.labelFontSize
    }
    val spacing: Dp = if (windowInfo.isExpanded) {
        AppDimens.shadowEndRatio.dp
    } else {
        AppDimens.shadowStartRatio.dp
    }
    // composed with remember keeps one interaction source per option across recompositions. The
    // null indication turns off the ripple, so only the sliding background shows the press.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(AppDimens.cornerRadius))
            .composed {
                // Clickable without a ripple indication
                val interactionSource = remember { MutableInteractionSource() }
                clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    enabled = true,
                    onClick = { onClick() },
                )
            },
    ) {
        // The label colour switches between onPrimaryColor and textSecondaryColor so the chosen
        // side stands out over its tinted box.
        Text(
            text = label,
            modifier = Modifier
                .padding(
                    horizontal = AppDimens.labelHorizontalPadding,
                    vertical = spacing
                )
                .testTag("PzuSegmentedButton_OPTION_LABEL"),
            color = if (selected) {
                AppColors.onPrimaryColor
            } else {
                AppColors.textSecondaryColor
            },
            fontSize = fontSize,
            textAlign = TextAlign.Center,
            style = labelTextStyle(),
        )
    }
}
