/*
 * Renders a centered placeholder with an image, a title and a description, and picks both texts by
 * hasPermission. When hasPermission is false, it also shows a full-width primary button that hands
 * taps to onSettingsClick; when it is true, no button appears. The column scrolls vertically, so
 * the content stays reachable when the window is shorter than it.
 */
package foryou.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.theme.AppColors
import app.theme.AppTypography
import app.theme.Dimens
import button.ButtonPrimary
import scrollbar.verticalScrollbar
import text.LocalizedText
import window.WindowInfo

@Composable
fun ForYouEmptyView(
  windowInfo: WindowInfo,
  hasPermission: Boolean,
  onSettingsClick: () -> Unit = {}
) {
  // The scrollbar and the scroll modifier share this one state, so the drawn bar follows the real
  // scroll offset.
  val scrollState = rememberScrollState()
  // Padding comes after verticalScroll, so it sits inside the scrolling content and scrolls with
  // it instead of framing the viewport.
  Column(
    modifier = Modifier
      .fillMaxSize()
      .verticalScrollbar(scrollState)
      .verticalScroll(scrollState)
      .padding(Dimens.paddingLarge),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    // A null contentDescription marks the image as decorative, so accessibility services skip it;
    // the test tags here give UI tests stable handles.
    Image(
      painter = painterResource(R.drawable.empty_state),
      contentDescription = null,
      modifier = Modifier.testTag("ForYouEmptyView_IMAGE")
    )
    Spacer(modifier = Modifier.height(Dimens.spacingLarge))
    // True picks the _1 title string and false the _0 one; the description below follows the same
    // rule.
    Text(
      text = stringResource(if (hasPermission) R.string.fore_you_empty_view_title_permission_1 else R.string.fore_you_empty_view_title_permission_0),
      modifier = Modifier.testTag("ForYouEmptyView_TITLE_TEXT"),
      textAlign = TextAlign.Center,
      style = AppTypography.title.copy(color = AppColors.textPrimary)
    )
    Spacer(modifier = Modifier.height(Dimens.spacingMedium))
    Text(
      text = stringResource(if (hasPermission) R.string.fore_you_empty_view_description_permission_1 else R.string.fore_you_empty_view_description_permission_0),
      modifier = Modifier.testTag("ForYouEmptyView_DESCRIPTION_TEXT"),
      textAlign = TextAlign.Center,
      style = AppTypography.body
    )
    // The larger spacer sits inside this branch, so no extra gap is left below the description
    // when the button is hidden.
    if (!hasPermission) {
      Spacer(modifier = Modifier.height(Dimens.spacingLarge))
      ButtonPrimary(
        windowInfo = windowInfo,
        modifier = Modifier
          .fillMaxWidth()
          .testTag("ForYouEmptyView_SETTINGS_BUTTON"),
        text = LocalizedText.UiTextRef(R.string.settings),
        onClick = onSettingsClick
      )
    }
  }
}
