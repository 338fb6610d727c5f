/*
 * Shows a bottom sheet that lists card numbers, with a header above the list and a close button
 * below it. onViewCreated expands the sheet and puts Compose content into the bound ComposeView.
 * SheetContent stacks the header, the list and the button in a column. The list reads child and
 * parent card numbers from the injected storage and turns each one into display text with the
 * injected formatter.
 */
package app.quatador

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.card.CardNumberFormatter
import app.storage.UserDataStorage
import app.theme.Dimens
import app.theme.ThemeStyles
import theme.ThemeSurface
import app.ui.bottomsheet.ResponsiveSheetContent
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.expandBottomSheet
import scrollbar.verticalScrollbar
import text.LocalizedText
import window.WindowInfo
import windowinfo.rememberWindowInfo
import button.ButtonPrimary
import button.ButtonStatus
import button.NextButtonState
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.android.ext.android.inject
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBinding
import ui.header.HeaderWithDivider

/**
 * The layout is passed to the superclass constructor, so the view is inflated there and the
 * binding delegate can find composeView in it.
 */
class UnavailabilitySportCardsSheetFragment : BottomSheetDialogFragment(R.layout.fragment_compose_view) {

    private val binding by FragmentViewBindingDelegate(FragmentComposeViewBinding::class.java, this)
    /**
     * Koin resolves this UserDataStorage lazily on first use; it supplies both lists of card
     * numbers.
     */
    private val sheetViewModel by inject<UserDataStorage>()
    private val cardsViewModel by inject<CardNumberFormatter>()

    companion object {
        // No arguments or bundle are needed, because all data comes from the injected objects.
        fun create(): UnavailabilitySportCardsSheetFragment {
            return UnavailabilitySportCardsSheetFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        expandBottomSheet()
        setupViews()
    }

    private fun setupViews() {
        // Uses the view binding, so this must run only after the view exists, as it does from
        // onViewCreated.
        binding.composeView.setContent {
            ThemeSurface(style = ThemeStyles.sheet()) {
                SheetContent(rememberWindowInfo())
            }
        }
    }

    @Composable
    fun SheetContent(windowInfo: WindowInfo) {
        ResponsiveSheetContent {
            Column {
                RenderHeader()
                // weight(1f, fill = false) is measured after the button, so a long list scrolls
                // instead of pushing the close button off the sheet, and a short list keeps its
                // own height.
                RenderSportCardList(windowInfo = windowInfo, modifier = Modifier.weight(1f, fill = false))
                // Gets its own window info from rememberWindowInfo instead of using the windowInfo
                // parameter.
                RenderDismissButton(windowInfo = rememberWindowInfo())
            }
        }
    }

    @Composable
    private fun RenderHeader() {
        HeaderWithDivider(
            title = stringResource(R.string.unavailability_sport_cards_header),
            modifier = Modifier.testTag("cards_sheet_header"),
        )
    }

    @Composable
    private fun RenderSportCardList(windowInfo: WindowInfo, modifier: Modifier) {
        val listState = rememberLazyListState()
        // Compact windows get Dimens.spacing on each side and wider ones get Dimens.largePadding;
        // there is no bottom content padding, so each item's vertical padding ends the list.
        val horizontalPadding = if (windowInfo.isCompact) {
            Dimens.spacing
        } else {
            Dimens.largePadding
        }
        val contentPadding = PaddingValues(start = horizontalPadding, top = Dimens.spacing, end = horizontalPadding)
        LazyColumn(
            modifier = modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .verticalScrollbar(listState)
                .testTag("cards_sheet_list"),
            state = listState,
            contentPadding = contentPadding,
        ) {
            // Null entries are dropped; child cards come first and are all drawn disabled. No key
            // is given, so rows are tracked by position and duplicate numbers show as separate
            // rows.
            items(sheetViewModel.getChildCardNumbers().filterNotNull()) { cardNumber ->
                CardContent(
                    text = cardsViewModel.formatCardNumber(cardNumber),
                    isDisabled = true,
                    windowInfo = windowInfo,
                    modifier = Modifier.padding(vertical = Dimens.itemSpacing),
                )
            }
            // Parent cards follow the child cards and are drawn enabled.
            items(sheetViewModel.getParentCardNumbers().filterNotNull()) { cardNumber ->
                CardContent(
                    text = cardsViewModel.formatCardNumber(cardNumber),
                    isDisabled = false,
                    windowInfo = windowInfo,
                    modifier = Modifier.padding(vertical = Dimens.itemSpacing),
                )
            }
        }
    }

    @Composable
    private fun RenderDismissButton(windowInfo: WindowInfo) {
        ButtonPrimary(
            windowInfo = windowInfo,
            onClick = { dismiss() },
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(Dimens.spacing)
                .testTag("cards_sheet_close_button"),
            state = NextButtonState(ButtonStatus.ENABLED),
            text = LocalizedText.Resource(R.string.close),
        )
    }
}
