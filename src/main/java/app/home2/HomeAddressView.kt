/*
 * Shows the home screen's address step: a header, then the address form inside a card, all in a
 * scrollable column that carries a primary button. The public composable collects
 * HomeAddressUiState from HomeAddressViewModel and passes it to a private overload, which reads
 * only nextButtonState from it, while the form itself is driven by the separate
 * AddressFormViewModel. firstAction goes to the address form, and secondAction goes to the column
 * together with the button state.
 */
package app.home2

import ui.address.AddressFormViewModel
import app.address.AddressView
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.card.AppCard
import androidx.compose.foundation.layout.Spacer
import app.resources.ids.StringIds
import scrollable.PrimaryButtonScrollableColumnView
import typography.AppText
import app.theme.AppPalette
import app.theme.Dimens
import window.WindowInfo

@Composable
fun HomeAddressView(
    homeAddressViewModel: HomeAddressViewModel,
    addressViewModel: AddressFormViewModel,
    windowInfo: WindowInfo,
    firstAction: () -> Unit = {},
    secondAction: () -> Unit = {},
) {
    // Collection pauses while the lifecycle is below STARTED, and each new state value recomposes
    // this function.
    val homeAddressUiState: HomeAddressUiState by homeAddressViewModel.state.collectAsStateWithLifecycle()
    // This resolves to the private overload because the first argument is the collected state, not
    // the view model.
    HomeAddressView(
        homeAddressUiState,
        addressViewModel,
        windowInfo,
        firstAction,
        secondAction
    )
}

@Composable
private fun HomeAddressView(
    homeAddressUiState: HomeAddressUiState,
    addressViewModel: AddressFormViewModel,
    windowInfo: WindowInfo,
    firstAction: () -> Unit = {},
    secondAction: () -> Unit = {}
) {
    PrimaryButtonScrollableColumnView(
        windowInfo,
        homeAddressUiState.nextButtonState,
        secondAction
    ) {
        Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
        AppText(
            text = stringResource(StringIds.addressHeader),
            modifier = Modifier
                .padding(horizontal = Dimens.sectionSpacing)
                .testTag("HomeAddressView_ADDRESS_HEADER_TEXT"),
            style = AppPalette.headerTextStyle()
        )
        Spacer(modifier = Modifier.height(Dimens.itemSpacing))
        AppCard(
            modifier = Modifier.padding(
                horizontal = Dimens.sectionSpacing
            ),
        ) {
            Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
            // firstAction is passed by position as AddressView's second parameter.
            AddressView(
                viewModel = addressViewModel,
                firstAction,
                Modifier.testTag("HomeAddressView_ADDRESS_VIEW")
            )
            Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
        }
        Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
    }
}
