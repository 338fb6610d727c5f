/*
 * Lays out a lazily composed vertical list with one card for each spot, each card holding a
 * platform web view that shows that spot. The factory creates a web view for a list slot, and
 * update rebinds it and installs a listener that reports opened links to onSpotLinkOpened. A
 * spacer follows every card, and the scrollbar reads the same list state as the column.
 */
package foryou.view

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.viewinterop.AndroidView
import app.fenrero.SpotWebView
import app.fenrero.SpotWebViewListener
import app.theme.Dimens
import app.ui.card.AppCard
import calnolix.SpotItem
import scrollbar.verticalScrollbar

@Composable
fun ForYouView(
  spots: List<SpotItem>,
  onSpotLinkOpened: (String, String) -> Unit = { _, _ -> }
) {
  val listState = rememberLazyListState()
  // reverseLayout false keeps the first spot at the top, with the list growing downward.
  LazyColumn(
    modifier = Modifier
      .verticalScrollbar(listState)
      .testTag("ForYouView_LIST"),
    state = listState,
    contentPadding = PaddingValues(Dimens.spacingMedium),
    reverseLayout = false
  ) {
    // Items carry no key, so slots follow list position; the card height follows its width at
    // 586:200, so a card 293dp wide is 100dp tall.
    items(spots) { spot ->
      AppCard(
        modifier = Modifier.aspectRatio(ratio = 586f / 200),
        content = {
          AndroidView(
            modifier = Modifier
              .testTag("ForYouView_SAS_WEB_VIEW"),
            factory = { context -> SpotWebView(context) },
            update = { view ->
              view.apply {
                // The update block runs after creation and whenever the spot changes, so the web
                // view binds to the spot currently at this position.
                showSpotItem(spot)
                // A new listener is set on each update, so it captures the current spot: opened
                // links report that spot's id with the url, and spot clicks do nothing.
                setListener(object : SpotWebViewListener {
                  override fun onSpotClick(spotId: String) {}
                  // Explicit invoke: a bare call would resolve to this member itself
                  override fun onSpotLinkOpened(spotId: String, url: String) = onSpotLinkOpened.invoke(spot.id, url)
                })
              }
            }
          )
        }
      )
      // This gap follows every card, the last one included, and adds to the list's content
      // padding.
      Spacer(modifier = Modifier.height(Dimens.cardSpacing))
    }
  }
}
