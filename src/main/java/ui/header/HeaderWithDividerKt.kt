/*
 * Draws a header made of a row with optional start and end icons around a centered bold title,
 * then an optional description and a divider. HeaderWithDivider calls the private resolvers during
 * composition to map the ThemeMode to text, icon, divider and ripple values. It provides the
 * ripple configuration around all of its content, so the clickable icon slots use the themed
 * ripple.
 */
package ui.header

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Divider
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.RippleConfiguration
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.theme.AppPalette
import app.theme.Dimens
import app.theme.AppColors
import app.theme.ThemeMode
import app.theme.ThemeStyles

/**
 * Both callbacks default to no-ops, and each one can fire only when its matching icon resource is
 * set.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HeaderWithDivider(
    title: String,
    modifier: Modifier = Modifier,
    dividerModifier: Modifier = Modifier,
    description: String? = null,
    startIconRes: Int? = null,
    endIconRes: Int? = null,
    onStartClick: () -> Unit = {},
    onEndClick: () -> Unit = {},
    theme: ThemeMode = ThemeMode.LIGHT
) {
    // Both clickable icon boxes sit inside this provider and so read the theme's ripple; moving
    // them outside it would drop that ripple.
    CompositionLocalProvider(LocalRippleConfiguration provides resolveRippleColor(theme)) {
        Column(
            modifier = modifier.scrollable(rememberScrollState(), Orientation.Vertical),
            horizontalAlignment = Alignment.Start
        ) {
            // The two slots have the same fixed size and the title takes the weighted space
            // between them, so the title's center always matches the row's center.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Icon slots are clickable only when an icon is set.
                Box(
                    modifier = Modifier
                        .size(Dimens.iconButtonSize)
                        .clip(ThemeStyles.iconShape)
                        .clickable(enabled = startIconRes != null, onClick = { onStartClick() }),
                    contentAlignment = Alignment.Center
                ) {
                    // The surrounding Box is composed even when startIconRes is null, which keeps
                    // the slot's width so the title does not shift off center.
                    if (startIconRes != null) {
                        Icon(
                            painter = painterResource(startIconRes),
                            contentDescription = null,
                            modifier = Modifier
                                .size(Dimens.spacing)
                                .testTag("PzuHeaderWithDivider_START_ICON"),
                            tint = resolveHeaderIconColor(theme)
                        )
                    }
                }
                // With weight(1f) the title fills whatever width the two slots leave, and the
                // padding is applied inside that weighted area.
                Text(
                    text = title,
                    modifier = Modifier
                        .weight(1f)
                        .padding(Dimens.spacing)
                        .testTag("PzuHeaderWithDivider_TITLE"),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    style = AppPalette.titleTextStyle.copy(
                        color = resolveHeaderTextColor(theme)
                    )
                )
                // This slot mirrors the start slot: clicks are disabled when endIconRes is null,
                // so onEndClick never runs for an empty slot.
                Box(
                    modifier = Modifier
                        .size(Dimens.iconButtonSize)
                        .clip(ThemeStyles.iconShape)
                        .clickable(enabled = endIconRes != null, onClick = { onEndClick() }),
                    contentAlignment = Alignment.Center
                ) {
                    if (endIconRes != null) {
                        Icon(
                            painter = painterResource(endIconRes),
                            contentDescription = null,
                            modifier = Modifier
                                .size(Dimens.spacing)
                                .testTag("PzuHeaderWithDivider_END_ICON"),
                            tint = resolveHeaderIconColor(theme)
                        )
                    }
                }
            }
            // The description and its spacer are skipped together when description is null, which
            // places the divider directly under the row.
            description?.let {
                HeaderDescription(
                    text = it,
                    themeStyle = theme,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = Dimens.spacing)
                        .testTag("PzuHeaderWithDivider_DESCRIPTION")
                )
                Spacer(modifier = Modifier.height(Dimens.spacing))
            }
            // The caller's dividerModifier comes first in the chain, followed by the fixed height
            // and the test tag.
            Divider(
                modifier = dividerModifier
                    .height(Dimens.dividerHeight)
                    .testTag("PzuHeaderWithDivider_DIVIDER"),
                color = resolveDividerColor(theme)
            )
        }
    }
}

/**
 * This is also public on its own: it centers the text and takes only its color from themeStyle,
 * keeping the rest of descriptionTextStyle.
 */
@Composable
fun HeaderDescription(
    text: String,
    themeStyle: ThemeMode,
    modifier: Modifier = Modifier
) {
    Text(
        text = text,
        modifier = modifier,
        textAlign = TextAlign.Center,
        style = AppPalette.descriptionTextStyle.copy(
            color = resolveDescriptionColor(themeStyle)
        )
    )
}

/**
 * This when has no else branch, so any new ThemeMode value must be handled here and in the
 * resolvers below before the file compiles.
 */
@Composable
private fun resolveDividerColor(theme: ThemeMode): Color = when (theme) {
    ThemeMode.LIGHT -> DividerDefaults.color
    ThemeMode.DARK -> AppColors.accentColor
}

@Composable
private fun resolveDescriptionColor(theme: ThemeMode): Color = when (theme) {
    ThemeMode.LIGHT -> AppColors.errorColor
    ThemeMode.DARK -> AppColors.whiteColor
}

/**
 * The same tint is applied to both the start and end icons.
 */
@Composable
private fun resolveHeaderIconColor(theme: ThemeMode): Color = when (theme) {
    ThemeMode.LIGHT -> AppColors.highlightColor
    ThemeMode.DARK -> AppColors.whiteColor
}

/**
 * The result replaces only the color in a copy of titleTextStyle, so the other style values are
 * kept.
 */
@Composable
private fun resolveHeaderTextColor(theme: ThemeMode): Color = when (theme) {
    ThemeMode.LIGHT -> AppColors.successColor
    ThemeMode.DARK -> AppColors.whiteColor
}

/**
 * The opt-in is required because RippleConfiguration is experimental Material3 API; the value is
 * supplied to LocalRippleConfiguration by HeaderWithDivider.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun resolveRippleColor(theme: ThemeMode): RippleConfiguration = when (theme) {
    ThemeMode.LIGHT -> ThemeStyles.primaryBrush
    ThemeMode.DARK -> ThemeStyles.secondaryBrush
}
