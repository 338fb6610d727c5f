/*
 * Lays out a vertically scrolling white screen: a header row with a bold title and an optional
 * info icon, a fixed gap, the caller's content, and then an optional highlighted info text
 * followed by bottom spacing. The caller chooses which optional parts appear only by passing null
 * or non-null arguments.
 */
package app.home.bravorix

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import app.theme.AppColors
import theme.AppDimens
import app.theme.AppTypography
import app.ui.icon.ClickableIcon
import scrollbar.verticalScrollbar
import textwrap.HighlightedText

@Composable
fun HomePathBaseView(title: String? = null, additionalInfo: String? = null, infoIconClick: (() -> Unit)? = null, onAdditionalInfoClick: ((String) -> Unit)? = null, content: @Composable ColumnScope.() -> Unit = {}) {
    // One scroll state is remembered across recompositions and given to both the scrollbar and the
    // scroll modifier, so the drawn scrollbar follows the real scroll position.
    val scroll = rememberScrollState()

    Column(modifier = Modifier
        .background(AppColors.white)
        .verticalScrollbar(scroll)
        .verticalScroll(scroll)) {

        Row(modifier = Modifier.fillMaxWidth().padding(start = AppDimens.GRID_16)) {
            // A null title still renders as empty text, so the header keeps its minimum height.
            // weight(1f) gives the text whatever width the icon leaves over.
            Text(
                text = title ?: "",
                modifier = Modifier
                    .padding(top = AppDimens.GRID_32)
                    .heightIn(min = AppDimens.headerMinHeight)
                    .weight(1f)
                    .testTag("HomePathBaseView_HEADER_TEXT"),
                style = AppTypography.title.copy(color = AppColors.textPrimary, fontWeight = FontWeight.Bold)
            )
            // The icon is shown only when a click handler is supplied.
            infoIconClick?.let { click ->
                ClickableIcon(
                    modifier = Modifier
                        .padding(top = AppDimens.infoIconTopPadding)
                        .testTag("HomePathBaseView_INFO_ICON"),
                    onClick = click
                )
            }
        }

        Spacer(modifier = Modifier.height(AppDimens.GRID_32))

        Column(content = content)

        if (additionalInfo != null) {
            HighlightedText(
                text = additionalInfo,
                onClick = { onAdditionalInfoClick?.invoke(it) },
                modifier = Modifier.padding(horizontal = AppDimens.GRID_16).testTag("HomePathBaseView_ADDITIONAL_INFO_TEXT")
            )
            Spacer(modifier = Modifier.height(AppDimens.GRID_16))
        }
    }
}
