/*
 * Builds the UI state of a buy-offer summary screen in a StateFlow. loadSummary turns a HomeState
 * into address lines, an optional price-change notice, statement checkboxes and a summary card,
 * and replaces the whole state with them. setStatementChecked then toggles single checkboxes, and
 * after every change refreshNextButtonState works out the next button again from the statements.
 */
package app.home.process

import android.content.Context
import app.util5.AddressFormatter
import app.util3.indexOfFirstOrNull
import app.dispatchers.CoroutinesDispatcherProvider
import app.resources.ids.StringIds
import text.LocalizedText
import app.viewmodel2.BaseViewModel
import button.ButtonStatus
import button.NextButtonState
import buyoffer.BuyOfferItemFactory
import home.HomeState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import pricechange.PriceChangeType
import statement.StatementCheckBoxViewData
import statement.allMandatoryChecked

class BuyOfferSummaryViewModel(
    private val createBuyOfferSummaryCardViewDataUseCase: BuyOfferItemFactory,
    dispatcher: CoroutinesDispatcherProvider
) : BaseViewModel(dispatcher) {

    private val _uiState = MutableStateFlow(HomeProcessSummaryUiState())
    val uiState: StateFlow<HomeProcessSummaryUiState> = _uiState

    /**
     * Depends only on the current statements, so a null list (the state before loadSummary runs)
     * keeps the button DISABLED.
     */
    private fun refreshNextButtonState() {
        val statements = _uiState.value.statements
        val allChecked = statements != null && statements.allMandatoryChecked()
        _uiState.update {
            it.copy(
                nextButtonState = NextButtonState(
                    status = if (allChecked) ButtonStatus.ENABLED else ButtonStatus.DISABLED
                )
            )
        }
    }

    fun loadSummary(savedState: HomeState, context: Context?) {
        val queryData = savedState.processData.queryData
        val infobox = queryData.sections?.infobox
        val quotationAttributes = infobox?.quotationAttributes
        val infoboxAddressAttributes = quotationAttributes?.propertyAddress

        val infoboxPostalCode = infoboxAddressAttributes?.postalCode
        val infoboxPostOffice = infoboxAddressAttributes?.postOffice
        val infoboxCity = infoboxAddressAttributes?.city
        val infoboxStreet = infoboxAddressAttributes?.street
        val infoboxHouseNumber = infoboxAddressAttributes?.buildingNumber
        val infoboxFlatNumber = infoboxAddressAttributes?.flatNumber
        // Gives a pair of strings; below, the two halves are joined with the platform line
        // separator to form the card's second info line.
        val formattedPropertyInfoPair = AddressFormatter.formatAddress(
            street = infoboxStreet,
            houseNumber = infoboxHouseNumber,
            flatNumber = infoboxFlatNumber,
            postalCode = infoboxPostalCode,
            postOffice = infoboxPostOffice,
            city = infoboxCity
        )

        val priceChangeInfo = savedState.processData.queryData.sections?.priceChangedInfo?.priceChangeInfo
        // Only the two co-owner price-change types get a notice; any other type, or a missing
        // section, leaves the notice null.
        val priceChangeInfoTextId = when (priceChangeInfo) {
            PriceChangeType.CO_OWNER, PriceChangeType.DISCOUNT_AND_CO_OWNER  -> StringIds.priceChangedInfo
            else -> null
        }


        val statementsSection =
            savedState.processData.summaryStatements

        val acceptedContentIds =
            savedState.acceptedStatementsData.allStatements

        // A statement starts checked when its contentId is in the already-accepted list. A missing
        // section gives an empty list rather than null, so the button logic treats the data as
        // loaded.
        val statementViewDataList =
            statementsSection?.statements?.map { statement ->
                StatementCheckBoxViewData.fromProcessStatement(
                    statement,
                    acceptedContentIds.contains(statement.contentId)
                )
            } ?: emptyList()

        val infoboxContentData = infobox
        val pathTitleId = savedState.pathTitleId
        val pathNameId = savedState.pathNameId
        // If a path name id is present, context must not be null, or requireNotNull throws
        // IllegalArgumentException.
        val pathNameText = pathNameId?.let { LocalizedText.UiTextRef(it).resolve(context = requireNotNull(context)) }

        val monthPrice = createBuyOfferSummaryCardViewDataUseCase.buildOfferItem(
            buyOfferInfoboxData = infoboxContentData,
            variantId = savedState.variantData.selectedVariantId,
            paymentType = savedState.variantData.paymentType,
            productNameTextResource = LocalizedText.UiTextRef(StringIds.summaryMonthPrice),
            iconRes = pathTitleId,
            additionalInfo1 = pathNameText,
            additionalInfo2 = formattedPropertyInfoPair.first + System.lineSeparator() + formattedPropertyInfoPair.second
        )

        // Replaces the whole state, so nextButtonState falls back to its default here and the
        // refresh below must run to recompute it.
        _uiState.value = HomeProcessSummaryUiState(
            priceChangedInfoText = priceChangeInfoTextId?.let {
                LocalizedText.UiTextRef(
                    it
                )
            },
            statements = statementViewDataList,
            summaryCardViewData = monthPrice
        )
        refreshNextButtonState()
    }

    fun setStatementChecked(id: String?, checked: Boolean) {
        // Returns without changes when no statement has the given id; a null id matches the first
        // statement whose id is also null.
        val index = _uiState.value.statements.indexOfFirstOrNull {
            it.id == id
        } ?: return

        // toMutableList copies the list, so the emitted state holds a new list instead of a
        // mutated old one.
        val updatedList = _uiState.value.statements?.toMutableList()?.apply {
            this[index] = this[index].copy(isChecked = checked)
        }

        _uiState.update { it.copy(statements = updatedList) }
        refreshNextButtonState()
    }

    /**
     * Returns null before any statements are loaded; checked statements with no id are left out.
     */
    fun getCheckedStatementIds(): List<String>? {
        return _uiState.value.statements?.filter { it.isChecked }?.mapNotNull { it.id }
    }
}
