/*
 * Holds a shared Compose lambda for a column's loading state. It draws a full-width box at least
 * the loader minimum height, with a white circular progress indicator centred in it.
 */
package app.dialog.blue

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.theme.AppColors
import theme.AppDimens

internal object ComposableSingletons {

    val loader: @Composable ColumnScope.() -> Unit = {
        Box(
            modifier = Modifier
                .defaultMinSize(minHeight = AppDimens.loaderMinHeight)
                .fillMaxWidth()
        ) {
            // The test tag lets UI tests find the spinner.
            CircularProgressIndicator(
                modifier = Modifier
                    .align(Alignment.Center)
                    .testTag("PzuBlueDialogView_LOADER"),
                color = AppColors.white,
                strokeWidth = AppDimens.loaderStrokeWidth,
            )
        }
    }
}
