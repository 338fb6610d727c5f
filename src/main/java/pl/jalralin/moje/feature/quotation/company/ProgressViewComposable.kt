package pl.jalralin.moje.feature.quotation.company

import androidx.compose.runtime.Composable
import loading.LoadingIndicator

/** What the screen shows while its data load. */
internal val ProgressViewComposable: @Composable () -> Unit = { LoadingIndicator() }
