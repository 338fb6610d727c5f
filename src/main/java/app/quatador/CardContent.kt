package app.quatador

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.testTag
import app.theme.Dimens
import window.WindowInfo

/**
 * One sport card number in the unavailability sheet's list; a disabled card (a child's) is dimmed.
 */
@Composable
fun CardContent(text: String, isDisabled: Boolean, windowInfo: WindowInfo, modifier: Modifier = Modifier) {
    Text(
        text = text,
        fontSize = if (windowInfo.isCompact) Dimens.sixteenSp else Dimens.eighteenSp,
        modifier = modifier
            .fillMaxWidth()
            .alpha(if (isDisabled) 0.5f else 1f)
            .testTag("sport_card_number_text"),
    )
}
