/*
 * Renders a dark-themed dialog body that follows a Resource<String> state: the success text with
 * an optional image, a progress spinner, or a small error view. The public entry point picks one
 * of three private builders, and each builder wraps its content in a shared root layout with a
 * header and a scrollable padded area. The primary callback always reaches the header's close
 * icon, while the secondary callback is used only by the error view's action.
 */
package app.dialog.blue

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import ui.errorview.ErrorSmall
import ui.header.HeaderWithDivider
import text.TextBlock
import res.ButtonDrawables
import viewstate.Resource
import scrollbar.scrollbar
import app.theme.AppColors
import app.theme.Dimens
import app.theme.ThemeMode
import app.theme.AppPalette.bodyTextStyle
import window.WindowInfo

@Composable
fun BlueDialogView(
    windowInfo: WindowInfo,
    viewState: Resource<String>,
    title: String = "",
    image: Int? = null,
    onPrimary: () -> Unit = {},
    onSecondary: () -> Unit = {},
) {
    // Every branch keeps the title header and makes onPrimary its close action; onSecondary is
    // passed on only for Error, so it is ignored while loading or after success.
    when (viewState) {
        is Resource.Success -> SuccessContent(
            title = title,
            text = viewState.data,
            image = image,
            onClose = onPrimary,
        )

        is Resource.Loading -> LoaderContent(title, onPrimary)

        is Resource.Error -> ErrorContent(
            windowInfo = windowInfo,
            title = title,
            onDismiss = onPrimary,
            onConfirm = onSecondary,
        )
    }
}

@Composable
private fun SuccessContent(
    title: String = "",
    text: String = "",
    image: Int? = null,
    onClose: () -> Unit = {},
) {
    // The content lambda runs in ColumnScope, which is what lets the image below call align to
    // centre itself horizontally.
    RootContent(title, onClose) {
        TextBlock(
            modifier = Modifier.fillMaxWidth().testTag("PzuBlueDialogView_HTML_TEXT"),
            text = text,
            style = bodyTextStyle.copy(color = AppColors.textColor),
            // Text is centred when an image is shown below it
            textAlign = if (image != null) TextAlign.Center else TextAlign.Start
        )
        // With a null image, neither the spacer nor the image is added, and the text stays
        // start-aligned.
        if (image != null) {
            Spacer(Modifier.height(Dimens.imageSpacing))
            Image(
                painter = painterResource(image),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .testTag("PzuBlueDialogView_IMAGE")
            )
        }
    }
}

@Composable
private fun LoaderContent(
    title: String,
    onClose: () -> Unit = {},
) {
    RootContent(title, onClose) {
        CircularProgressIndicator()
    }
}

@Composable
private fun ErrorContent(
    windowInfo: WindowInfo,
    title: String,
    onDismiss: () -> Unit = {},
    onConfirm: () -> Unit = {},
) {
    // The header's close icon dismisses the dialog, while the error view's own action is wired to
    // the confirm callback.
    RootContent(title, onDismiss) {
        ErrorSmall(
            windowInfo = windowInfo,
            themeMode = ThemeMode.DARK,
            onAction = onConfirm,
            modifier = Modifier.testTag("PzuBlueDialogView_ERROR")
        )
    }
}

/**
 * Shared frame for all states: the header sits outside the inner column, so only the body below it
 * scrolls.
 */
@Composable
private fun RootContent(
    title: String,
    onClose: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.background(AppColors.unselectedColor)
    ) {
        HeaderWithDivider(
            title = title,
            modifier = Modifier.testTag("PzuBlueDialogView_HEADER"),
            endIconRes = ButtonDrawables.CLOSE_ICON,
            onEndClick = onClose,
            theme = ThemeMode.DARK
        )
        val scrollState = rememberScrollState()

        // Modifier order matters here. The end padding sits outside the scrollbar, and the
        // scrollbar shares one scroll state with verticalScroll so it tracks the offset. The
        // content padding comes after verticalScroll, so it scrolls along with the content.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .padding(end = Dimens.scrollbarEndPadding)
                .scrollbar(scrollState, color = AppColors.scrollbarColor)
                .verticalScroll(scrollState)
                .fillMaxWidth()
                .padding(Dimens.contentPadding),
        ) {
            content()
        }
    }
}
