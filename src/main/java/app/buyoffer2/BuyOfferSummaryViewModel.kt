/*
 * Keeps the summary screen's statement checkboxes and next-button state as StateFlows. On restore,
 * onStateRestored rebuilds the checkboxes from saved process statements and accepted ids, resets
 * the button to DISABLED, then recomputes its status. setStatementChecked swaps one item and
 * recomputes, so the button is ENABLED only while allMandatoryChecked holds for the current list.
 * Card data and coverage text are delegated to the injected factory and use case.
 */
package app.buyoffer2

import app.auto.owners.AutoSavedState
import app.dispatchers.CoroutinesDispatcherProvider
import app.summary.SummaryCardViewData
import app.util3.indexOfFirstOrNull
import app.viewmodel2.BaseViewModel
import button.ButtonStatus
import button.NextButtonState
import android.content.Context
import android.text.SpannableString
import buyoffer.BuyOfferItemFactory
import buyoffer.CoverageSectionUseCase
import pl.jalralin.moje.network.model.buyoffer.variant.BuyOfferVariantApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import text.LocalizedText
import pl.jalralin.moje.core.model.statement.ProcessStatement
import res.UiText
import statement.StatementCheckBoxViewData
import statement.allMandatoryChecked

internal class BuyOfferSummaryViewModel(
    createBuyOfferSummaryCardViewDataUseCase: BuyOfferItemFactory,
    private val createBuyOfferCoverageSectionUseCase: CoverageSectionUseCase,
    dispatcher: CoroutinesDispatcherProvider
) : BaseViewModel(dispatcher) {

    private val mutableStatementsFlow = MutableStateFlow(emptyList<StatementCheckBoxViewData>())
    val statementsFlow: StateFlow<List<StatementCheckBoxViewData>> = mutableStatementsFlow

    private val mutableSummaryState: MutableStateFlow<NextButtonState> = MutableStateFlow(
        NextButtonState()
    )
    val summaryState: StateFlow<NextButtonState> = mutableSummaryState

    private val useCase = createBuyOfferSummaryCardViewDataUseCase

    fun updateSummaryState() {
        // copy keeps every other field of the current state and changes only status.
        mutableSummaryState.value = mutableSummaryState.value.copy(
            status = if (mutableStatementsFlow.value.allMandatoryChecked()) {
                ButtonStatus.ENABLED
            } else {
                ButtonStatus.DISABLED
            }
        )
    }

    /**
     * Checked items whose id is null are dropped by mapNotNull.
     */
    fun getCheckedIds(): List<String> {
        return mutableStatementsFlow.value
            .filter(StatementCheckBoxViewData::isChecked)
            .mapNotNull(StatementCheckBoxViewData::id)
    }

    /**
     * Statements must be set before updateSummaryState reads them, and resetState replaces the
     * whole state with a fresh DISABLED one, so other fields are discarded.
     */
    fun onStateRestored(autoSavedState: AutoSavedState) {
        updateStatements(autoSavedState)
        resetState()
        updateSummaryState()
    }

    private fun updateStatements(autoSavedState: AutoSavedState) = autoSavedState.run {
        val section = processData.summaryStatements
        mutableStatementsFlow.value = buildStatementItems(
            section?.statements,
            acceptedStatementsData.summaryStatements
        )
    }

    private fun buildStatementItems(
        statements: List<ProcessStatement>?,
        state: List<String>?
    ): List<StatementCheckBoxViewData> {
        // Null statements give an empty list, duplicates by contentId keep the first, and a null
        // accepted list leaves all unchecked; for contentIds a, a, b with accepted [b], the result
        // is a unchecked and b checked.
        return statements?.run {
            distinctBy(ProcessStatement::contentId)
                .map {
                    StatementCheckBoxViewData.fromProcessStatement(
                        it,
                        isChecked = state?.contains(it.contentId) == true
                    )
                }
        }.orEmpty()
    }

    private fun resetState() {
        mutableSummaryState.value = NextButtonState(
            status = ButtonStatus.DISABLED
        )
    }

    /**
     * Does nothing when no item matches; a null contentId matches the first item whose id is null,
     * and only that first match is replaced in a new list.
     */
    fun setStatementChecked(contentId: String?, checked: Boolean) {
        mutableStatementsFlow.value
            .indexOfFirstOrNull { it.id == contentId }
            ?.let { index ->
                mutableStatementsFlow.value = mutableStatementsFlow.value.toMutableList().apply {
                    set(index, get(index).copy(isChecked = checked))
                }.toList()
                updateSummaryState()
            }
    }

    /**
     * Both additional infos come from the infobox quotation attributes and are null when any
     * section on the way is missing.
     */
    fun createCardViewData(savedState: AutoSavedState): SummaryCardViewData = useCase.buildOfferItem(
        buyOfferInfoboxData = savedState.processData.queryData.sections?.infobox,
        variantId = savedState.variantData.selectedVariantId,
        paymentType = savedState.variantData.paymentType,
        productNameTextResource = LocalizedText.UiTextRef(UiText.ENGINE),
        iconRes = savedState.vehiclePickerData.getCategoryIcon(),
        additionalInfo1 = savedState.processData.queryData.sections?.infobox?.quotationAttributes?.vehicleMake,
        additionalInfo2 = savedState.processData.queryData.sections?.infobox?.quotationAttributes?.vehicleRegistrationNumber
    )

    fun createCoverageText(
        buyOfferVariantApi: BuyOfferVariantApi?,
        context: Context?
    ): SpannableString {
        return createBuyOfferCoverageSectionUseCase.createCoveragesText(
            variant = buyOfferVariantApi,
            context = context
        )
    }
}
