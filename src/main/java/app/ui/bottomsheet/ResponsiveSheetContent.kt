package app.ui.bottomsheet

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import windowinfo.rememberWindowInfo

/**
 * Sheet content that spans a compact window and keeps a phone's width, centred, on a wider one.
 */
@Composable
fun ResponsiveSheetContent(content: @Composable () -> Unit) {
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopCenter) {
        Box(modifier = if (rememberWindowInfo().isCompact) Modifier.fillMaxWidth() else Modifier.widthIn(max = 600.dp)) {
            content()
        }
    }
}
