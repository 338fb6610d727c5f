package window

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The size of the window a Compose screen is shown in, as its width classes: compact under 600 dp,
 * large (medium or expanded) from 600 dp, expanded from 840 dp.
 */
data class WindowInfo(
    val screenWidth: Dp = 360.dp,
    val screenHeight: Dp = 640.dp,
) {
    val height: Dp get() = screenHeight
    val isCompact: Boolean get() = screenWidth < 600.dp
    val isLargeScreen: Boolean get() = !isCompact
    val isLarge: Boolean get() = isLargeScreen
    val isExpanded: Boolean get() = screenWidth >= 840.dp
}
