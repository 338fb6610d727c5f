/*
 * Wraps the Material 3 Card in two app-styled composables, one clickable and one static. Both fill
 * the full width, use rounded corners and default to AppColors.WhiteColor for the container. The
 * caller's modifier comes first and fillMaxWidth is chained after it. The content lambda is passed
 * straight through to Card as its column body.
 */
package app.ui.card

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import app.theme.AppColors
import app.theme.Dimens

@Composable
fun AppClickableCard(
    modifier: Modifier = Modifier,
    backgroundColor: Color = AppColors.WhiteColor,
    elevation: Dp = Dimens.cardElevation,
    onClickAction: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    // Default and pressed elevation share one value, so the card keeps the same shadow while it is
    // pressed. The click lambda only forwards to onClickAction.
    Card(
        onClick = {
            onClickAction.invoke()
        },
        shape = RoundedCornerShape(Dimens.cardCornerRadius),
        modifier = modifier.fillMaxWidth(),
        elevation = CardDefaults.cardElevation(
            defaultElevation = elevation,
            pressedElevation = elevation
        ),
        colors = CardDefaults.cardColors(containerColor = backgroundColor),
        content = content
    )
}

@Composable
fun AppCard(
    modifier: Modifier = Modifier,
    backgroundColor: Color = AppColors.WhiteColor,
    borderColor: Color? = null,
    borderWidth: Dp = Dimens.cardBorderWidth,
    cornerRadius: Dp = Dimens.cardCornerRadius,
    padding: Dp = Dimens.cardElevation,
    content: @Composable ColumnScope.() -> Unit
) {
    // The padding argument sets both elevations. A border is drawn only when borderColor is
    // non-null; otherwise borderWidth is ignored.
    Card(
        shape = RoundedCornerShape(cornerRadius),
        modifier = modifier.fillMaxWidth(),
        elevation = CardDefaults.cardElevation(
            defaultElevation = padding,
            pressedElevation = padding
        ),
        border = if (borderColor != null) BorderStroke(borderWidth, borderColor) else null,
        colors = CardDefaults.cardColors(containerColor = backgroundColor),
        content = content
    )
}
