package home

import android.os.Parcelable
import homepath.HomePathType
import kotlinx.parcelize.Parcelize
import pl.jalralin.moje.network.model.buyoffer.variant.BuyOfferVariantApi

/**
 * The state of one home insurance purchase: the process as the backend holds it, the customer's
 * path decisions, the statements accepted and the chosen variant. The home screens share it
 * through HomeStateViewModel; PzuHomeActivity hands it on in HomeArguments.
 */
@Parcelize
class HomeState internal constructor(
    var processData: ProcessData = ProcessData(),
    internal val homePathDecisions: HomePathDecisions = HomePathDecisions(),
    val acceptedStatementsData: AcceptedStatementsData = AcceptedStatementsData(),
    val variantData: VariantData = VariantData(),
    val homeData: HomeData = HomeData(),
    val paymentPlan: PaymentPlanData = PaymentPlanData(),
    val analyticsData: HomeAnalyticsData = HomeAnalyticsData(),
    val promoData: PromoData = PromoData(),
) : Parcelable {

    val processId: String get() = processData.processId

    /** The path that the backend chose for the process from the decisions. */
    val homePath: HomePathType? get() = processData.queryData.selectedHomePath

    /** The offer's variant that the customer selected, null before a selection. */
    val selectedVariantById: BuyOfferVariantApi?
        get() = processData.queryData.sections?.variants?.variants
            ?.firstOrNull { it.id == variantData.selectedVariantId }

    /** A discount card counts when it is checked and its number passed the last verification. */
    val isDiscountCardActive: Boolean
        get() = promoData.isDiscountCardChecked == true &&
            promoData.discountCardNumber?.let { promoData.isVerificationValidFor(it) } == true

    /** The process data holds a process the backend started. */
    fun isProcessDataValid() = processId.isNotBlank()

    fun setOfferEditMode(inEditMode: Boolean) {
        processData = processData.copy(_isInEditMode = inEditMode)
    }

    var possibleIssuesMessage: String?
        get() = processData.possibleIssuesMessage
        set(value) {
            processData = processData.copy(_possibleIssuesMessage = value)
        }
}
