/*
 * Wraps sheet content in a transparent Surface whose nested scrolling is bridged to the hosting
 * View, so a Compose scroll can reach the bottom sheet around it.
 */
package ui.bottomsheet

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection

@Composable
fun ScrollableSheetContent(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    val nestedScrollConnection = rememberNestedScrollInteropConnection()
    Surface(
        modifier = modifier.nestedScroll(nestedScrollConnection),
        color = Color.Transparent
    ) {
        content()
    }
}
