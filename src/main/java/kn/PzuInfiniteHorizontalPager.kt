package kn

import window.WindowInfo
import app.ui.card.AppCard
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerSnapDistance
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.util.lerp
import indicator.PagerIndicator
import app.theme.Dimens
import kotlin.math.absoluteValue

/**
 * Infinite scrolling horizontal pager.
 * Shows a single card when there is only one page.
 *
 * @param windowInfo Window information for responsive sizing
 * @param pageCount Number of pages in the carousel
 * @param modifier Modifier applied to the container column
 * @param initialPage Initial page index (0-based)
 * @param itemContent Composable content for each page with selection state
 */
@Composable
fun horizontalPager(
    windowInfo: WindowInfo,
    pageCount: Int,
    modifier: Modifier = Modifier,
    initialPage: Int = 0,
    itemContent: @Composable (Int, Boolean) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Zero or one page takes the single-card path, which also keeps the modulo operations in
        // the pager view from dividing by zero. With zero pages, index 0 is still rendered.
        if (pageCount > 1) {
            horizontalPagerView(
                windowInfo = windowInfo,
                pageCount = pageCount,
                initialPage = initialPage,
                itemContent = itemContent
            )
        } else {
            singlePageView(windowInfo, itemContent = itemContent)
        }
    }
}

/**
 * Infinite scrolling pager view with snapping behavior.
 */
@Composable
private fun horizontalPagerView(
    windowInfo: WindowInfo,
    pageCount: Int,
    initialPage: Int,
    itemContent: @Composable (Int, Boolean) -> Unit,
) {
    // Start in the middle of the virtual page range, aligned so that the first shown page maps to initialPage
    val initialPage = (Int.MAX_VALUE / 2).let { it - it % pageCount } + initialPage
    // The pager has Int.MAX_VALUE virtual pages, so swiping has about a billion pages of room in
    // each direction. With pageCount 3, Int.MAX_VALUE / 2 is 1073741823, which is divisible by 3,
    // so the start page is 1073741823 + initialPage, and page % 3 gives initialPage back.
    var pagerState = rememberPagerState(initialPage = initialPage, pageCount = { Int.MAX_VALUE })
    Spacer(Modifier.height(if (windowInfo.isLargeScreen) {
            Dimens.getPagerSpacingLarge()
        } else {
            Dimens.getPagerSpacingSmall()
        }))

    // Pager indicator with carouselCurrentPage ensures it displays the correct indicator
    val carouselCurrentPage = pagerState.currentPage % pageCount
    // Reducing the virtual page modulo pageCount keeps the indicator within 0 until pageCount.
    PagerIndicator(
        pageCount = pageCount,
        currentPage = carouselCurrentPage
    )
    Spacer(Modifier.height(if (windowInfo.isLargeScreen) {
        Dimens.getIndicatorSpacingLarge()
        } else {
            Dimens.getIndicatorSpacingSmall()
        }))

    val cardModifier = Modifier.fillMaxWidth()
    // A fling snaps no farther than the nearest page and cannot jump over several cards.
    val flingBehavior = PagerDefaults.flingBehavior(
        state = pagerState,
        pagerSnapDistance = PagerSnapDistance.atMost(0)
    )

    // Horizontal pager with cards
    HorizontalPager(
        state = pagerState,
        modifier = cardModifier,
        contentPadding = PaddingValues(vertical = Dimens.getIndicatorSpacingSmall()),
        pageSize = PageSize.Fixed(pageWidth(windowInfo)),
        pageSpacing = Dimens.getPageSpacing(),
        flingBehavior = flingBehavior,
        snapPosition = SnapPosition.Start
    ) { page ->
        val isSelectedItem = pagerState.currentPage == page
        // This is the distance of this page from the settled position, in pages. For example,
        // currentPage 10, page 11 and fraction 0.4 give 0.6.
        val pageOffset =
            (pagerState.currentPage - page + pagerState.currentPageOffsetFraction).absoluteValue
        // Alpha is 1 at the snapped position and 0.9 from one page away. An offset of 0.6 gives
        // 0.94.
        val infinityAlpha = lerp(
            start = 0.9f,
            stop = 1f,
            fraction = 1f - pageOffset.coerceIn(0f, 1f)
        )
        // Maps the virtual page to a real item index from 0 to pageCount - 1.
        val carouselItemIndex = page % pageCount

        AppCard(
            modifier = Modifier
                .fillMaxHeight()
                .graphicsLayer {
                    alpha = infinityAlpha
                },
        ) {
            // Invoke the content for each page
            itemContent(carouselItemIndex, isSelectedItem)
        }
    }
}

/**
 * Single page view (non-paging scenario).
 */
@Composable
private fun singlePageView(
    windowInfo: WindowInfo,
    itemContent: @Composable (Int, Boolean) -> Unit
) {
    // Single page screen layout
    AppCard(
        modifier = Modifier
            .width(pageWidth(windowInfo))
            .padding(
                vertical = if (windowInfo.isLargeScreen) {
                    Dimens.getPagerSpacingLarge()
                } else Dimens.getPagerSpacingSmall()
            )
            .fillMaxHeight()
    ) {
        // Call itemContent for a single page
        itemContent(0, true) // Only one item (index 0) in a single page scenario
    }
}

// A page takes 80% of the screen width
private fun pageWidth(windowInfo: WindowInfo): Dp {
    // Both views use this width, so a single card matches the width of the pager cards.
    return windowInfo.screenWidth * 0.80f
}
