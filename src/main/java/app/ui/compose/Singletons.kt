package app.ui.compose

import androidx.compose.runtime.Composable
import loading.LoadingIndicator

/** Shared screen contents: what a screen shows while its data load. */
object Singletons {
    val content: @Composable () -> Unit = { LoadingIndicator() }
}
