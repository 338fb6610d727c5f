/*
 * Builds display data for the buy-offer summary screen by delegating to two injected builders. One
 * turns an offer variant into styled coverage text. The other maps the saved auto-process state
 * into summary card data. The view model keeps no state of its own, so each call depends only on
 * its arguments.
 */
package app.buyoffer3

import android.content.Context
import android.text.SpannableString
import app.auto.owners.AutoSavedState
import app.dispatchers.CoroutinesDispatcherProvider
import app.summary.SummaryCardViewData
import text.LocalizedText
import app.viewmodel2.BaseViewModel
import buyoffer.BuyOfferItemFactory
import buyoffer.CoverageSectionUseCase
import product.building.BuildingType
import pl.jalralin.moje.network.model.buyoffer.variant.BuyOfferVariantApi

class BuyOfferSummaryViewModel(
    private val createBuyOfferCoverageSectionUseCase: CoverageSectionUseCase,
    private val createBuyOfferSummaryCardViewDataUseCase: BuyOfferItemFactory,
    dispatcher: CoroutinesDispatcherProvider
) : BaseViewModel(dispatcher) {

    /**
     * Both arguments may be null and are passed through unchanged, so CoverageSectionUseCase
     * decides how a missing variant or context is handled.
     */
    fun createCoverageText(
        buyOfferVariantApi: BuyOfferVariantApi?,
        context: Context?
    ): SpannableString {
        return createBuyOfferCoverageSectionUseCase.build(
            buyOfferVariantApi = buyOfferVariantApi,
            context = context
        )
    }

    fun createSummaryState(
        savedState: AutoSavedState
    ): SummaryCardViewData {
        return createBuyOfferSummaryCardViewDataUseCase.buildOfferItem(
            offerInfohub = savedState.processData.queryData.sections?.infobox,
            variantCode = savedState.variantData.variantCode,
            paymentType = savedState.variantData.paymentType,
            buildingType = LocalizedText.UiTextRef(BuildingType.C),
            selectedVehicle = savedState.vehiclePickerData.selectedIndex,
            vehicleBrand = savedState.processData.queryData.sections?.infobox?.quotationAttributes?.vehicleMake,
            vehicleRegNo = savedState.processData.queryData.sections?.infobox?.quotationAttributes?.vehicleRegistrationNumber
        )
    }

    companion object {
        /**
         * Both constants are combined with a bitwise or, which keeps this a compile-time constant.
         */
        const val flags = BuyOfferItemFactory.DEFAULT_INDEX.or(
            CoverageSectionUseCase.DEFAULT_FLAG
        )
    }
}
