package scrollbar

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppColors

/**
 * A thin scrollbar thumb at the right edge of a scrolled column, drawn only while its content is
 * longer than the viewport. It may stand before or after verticalScroll in the modifier chain.
 */
fun Modifier.verticalScrollbar(state: ScrollState, color: Color = AppColors.scrollbar, width: Dp = 4.dp): Modifier =
    drawWithContent {
        drawContent()
        val viewport = state.viewportSize.toFloat()
        if (state.maxValue in 1 until Int.MAX_VALUE && viewport > 0f) {
            // After verticalScroll this draws in the content's coordinates, which scroll by value.
            val origin = if (size.height > viewport + 1f) state.value.toFloat() else 0f
            drawThumb(origin, viewport, viewport / (viewport + state.maxValue), state.value.toFloat() / state.maxValue, color, width)
        }
    }

/** The same thumb over a lazy list, sized and placed by the items that show. */
fun Modifier.verticalScrollbar(state: LazyListState, color: Color = AppColors.scrollbar, width: Dp = 4.dp): Modifier =
    drawWithContent {
        drawContent()
        val info = state.layoutInfo
        val visible = info.visibleItemsInfo.size
        if (info.totalItemsCount > visible && visible > 0) {
            val fraction = state.firstVisibleItemIndex.toFloat() / (info.totalItemsCount - visible)
            drawThumb(0f, size.height, visible.toFloat() / info.totalItemsCount, fraction.coerceIn(0f, 1f), color, width)
        }
    }

fun Modifier.scrollbar(state: ScrollState, color: Color = AppColors.scrollbar): Modifier = verticalScrollbar(state, color)

fun Modifier.scrollbar(state: LazyListState, color: Color = AppColors.scrollbar): Modifier = verticalScrollbar(state, color)

fun Modifier.lazyListScrollbar(state: LazyListState): Modifier = verticalScrollbar(state)

fun Modifier.drawVerticalScrollbar(state: LazyListState): Modifier = verticalScrollbar(state)

private fun ContentDrawScope.drawThumb(origin: Float, viewport: Float, share: Float, progress: Float, color: Color, width: Dp) {
    val thumbHeight = viewport * share
    val w = width.toPx()
    drawRoundRect(
        color = color,
        topLeft = Offset(size.width - w, origin + (viewport - thumbHeight) * progress),
        size = Size(w, thumbHeight),
        cornerRadius = CornerRadius(w / 2),
    )
}
