/*
 * Draws one tappable row for a statement download: an icon picked from the download status,
 * followed by the description text, which is marked red when the status is an error.
 */
package app.download

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import text.TextBlock
import resources.ButtonDrawables
import app.theme.Dimens

@Composable
fun StatementDownloadView(
    state: DownloadStatus,
    description: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .clickable(onClick = onClick)
            .padding(Dimens.spacingHorizontal, Dimens.spacingVertical),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The when is used as an expression, so it must cover every DownloadStatus value, and a
        // new status would need its own icon here.
        val icon =
            when (state) {
                DownloadStatus.INITIAL -> painterResource(ButtonDrawables.downloadIcon)
                DownloadStatus.ERROR -> painterResource(
                    ButtonDrawables.errorIcon
                )
                DownloadStatus.DOWNLOADED -> painterResource(
                    ButtonDrawables.downloadedIcon
                )
            }
        // The icon has no content description, so accessibility services skip it and the
        // description text carries the meaning.
        Image(
            painter = icon,
            contentDescription = null,
            modifier = Modifier.testTag("StatementDownloadView_ICON_IMAGE")
        )

        // In the error state the description is wrapped in a font tag with color FF0000; other
        // states pass it through unchanged.
        val text = if (state == DownloadStatus.ERROR) {
            "<font color=#FF0000>${description}</font>"
        } else {
            description
        }

        TextBlock(
            Modifier
                .padding(start = Dimens.spacingHorizontal)
                .testTag("StatementDownloadView_DESCRIPTION_TEXT"),
            text
        )
    }
}
