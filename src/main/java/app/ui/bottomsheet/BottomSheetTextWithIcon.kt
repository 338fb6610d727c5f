/*
 * Draws one selectable bottom-sheet list row with an optional leading icon, text that can bold
 * parts matching a search query, and a check mark when selected. Tapping anywhere in the row
 * passes the row's own text back through onClick. The bold spans are worked out again on every
 * recomposition from text and highlight, so nothing is stored between calls.
 */
package app.ui.bottomsheet

import app.theme.AppColors
import app.theme.AppPalette
import app.theme.Dimens
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import resources.ButtonDrawables

@Composable
fun BottomSheetTextWithIcon(
    text: String,
    modifier: Modifier = Modifier,
    icon: Int? = null,
    highlight: String? = null,
    onClick: (String) -> Unit,
    isSelected: Boolean = false,
) {
    // Bolds the first case-insensitive match of each space-separated highlight word.
    val annotatedString = highlight?.let { highlightQuery ->
        val spans = highlightQuery.split(" ").mapNotNull { keyword ->
            val startIndex = text.indexOf(keyword, ignoreCase = true)
            // Keywords with no match are dropped by mapNotNull. For example, text "New York" with
            // highlight "york ny" gives one span from 4 to 8, because "ny" is not found. A double
            // space in highlight gives an empty keyword, which matches at 0 and adds a zero-length
            // span.
            if (startIndex >= 0) {
                AnnotatedString.Range(
                    item = SpanStyle(fontWeight = FontWeight.Bold),
                    start = startIndex,
                    end = startIndex + keyword.length,
                )
            } else null
        }
        // Matches for different keywords may overlap. A null highlight falls through to a plain
        // AnnotatedString with no spans.
        AnnotatedString(text, spanStyles = spans)
    } ?: AnnotatedString(text)

    val containerColor = if (isSelected) AppColors.secondaryColor else AppColors.whiteColor

    // Background and clickable come before padding, so the padded area is both tinted and
    // tappable.
    Box(
        modifier = modifier
            .wrapContentHeight()
            .background(color = containerColor)
            .clickable { onClick(text) }
            .padding(Dimens.padding)
            .fillMaxWidth()
            .testTag("BottomSheetTextWithIcon_LIST_ITEM_BOX"),
        contentAlignment = Alignment.CenterStart,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Absolute.Right,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (icon != null) {
                Image(
                    painter = painterResource(icon),
                    contentDescription = null,
                    modifier = Modifier
                        .size(Dimens.imageSize)
                        .testTag("BottomSheetTextWithIcon_LIST_ITEM_IMAGE"),
                )
                // Padding on all sides of an empty Spacer makes it twice Dimens.padding wide.
                Spacer(Modifier.padding(Dimens.padding))
            }
            // weight(1f) makes the text take all width left after the icons, which pushes the
            // check mark to the end. The base weight only sets the non-highlighted text, since
            // span styles win over the base style.
            Text(
                text = annotatedString,
                style = AppPalette.primaryTextStyle.copy(
                    fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal
                ),
                modifier = Modifier
                    .weight(1f)
                    .testTag("BottomSheetTextWithIcon_LIST_ITEM_TEXT")
            )
            // This reuses the leading icon's test tag, so a lookup by that tag finds both images
            // when both are shown.
            if (isSelected) {
                Image(
                    painter = painterResource(ButtonDrawables.check),
                    contentDescription = null,
                    modifier = Modifier.testTag("BottomSheetTextWithIcon_LIST_ITEM_IMAGE"),
                )
            }
        }
    }
}
