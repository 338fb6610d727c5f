/*
 * Builds the summary card and coverage text for the selected variant from a saved HomeState and
 * publishes them through a StateFlow. updateSummary reads the infobox, the selected variant id and
 * the payment type, and formats the property address. It then replaces both state fields in a
 * single assignment, so collectors receive one combined update per call.
 */
package ralremex

import android.content.Context
import app.dispatchers.CoroutinesDispatcherProvider
import text.LocalizedText.UiTextRef
import app.resources.ids.StringIds
import app.util5.AddressFormatter
import app.viewmodel2.BaseViewModel
import buyoffer.BuyOfferItemFactory
import buyoffer.CoverageSectionUseCase
import home.HomeState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class HomeVariantSummaryViewModel(
    private val createBuyOfferSummaryCardViewDataUseCase: BuyOfferItemFactory,
    private val createBuyOfferCoverageSectionUseCase: CoverageSectionUseCase,
    dispatcher: CoroutinesDispatcherProvider
) : BaseViewModel(dispatcher) {
    private val _uiState = MutableStateFlow(HomeVariantSummaryUiState())
    val uiState: StateFlow<HomeVariantSummaryUiState> = _uiState

    /**
     * A null context leaves additionalInfo1 null, and it is also passed as null to the coverage
     * text builder.
     */
    fun updateSummary(savedState: HomeState, context: Context?) {
        val propertyAddress =
            savedState.processData.queryData.sections?.infobox?.quotationAttributes?.propertyAddress
        // The address formatter returns a pair whose first and second parts are joined with the
        // platform line separator into additionalInfo2.
        val detailedAddress = AddressFormatter.formatAddress(
            street = propertyAddress?.street,
            houseNumber = propertyAddress?.buildingNumber,
            flatNumber = propertyAddress?.flatNumber,
            postalCode = propertyAddress?.postalCode,
            postOffice = propertyAddress?.postOffice,
            city = propertyAddress?.city
        )

        // The coverage variant is the first one whose id equals selectedVariantId. It is null when
        // there is no match or when the variant list is missing.
        _uiState.value = uiState.value.copy(
            summaryCardViewData = createBuyOfferSummaryCardViewDataUseCase.buildOfferItem(
                buyOfferInfoboxData = savedState.processData.queryData.sections?.infobox,
                variantId = savedState.variantData.selectedVariantId,
                paymentType = savedState.variantData.paymentType,
                productNameTextResource = UiTextRef(StringIds.summaryToolbarTitle),
                iconRes = savedState.pathTitleId,
                additionalInfo1 = savedState.pathNameId?.let { id -> context?.let { UiTextRef(id).asString(it) } },
                additionalInfo2 = detailedAddress.first + System.lineSeparator() + detailedAddress.second
            ),
            coveragesText = createBuyOfferCoverageSectionUseCase.createCoveragesText(
                variant = savedState.processData.queryData.sections?.variants?.variants?.firstOrNull { variant ->
                    variant.id == savedState.variantData.selectedVariantId
                },
                context = context
            )
        )
    }
}
