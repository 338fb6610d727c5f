/*
 * Publishes a load status, the mapped variant list and the chosen payment type as state flows for
 * the carousel view. loadVariants builds the list through BuyOfferVariantMapper and publishes it
 * together with the starting payment type. setPaymentType records later choices made in the view.
 */
package app.buyoffer.carousel

import app.dispatchers.CoroutinesDispatcherProvider
import viewstate.Resource
import app.viewmodel2.BaseViewModel
import buyoffer2.BuyOfferVariantPageItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import payment.PaymentType
import pl.jalralin.moje.network.model.buyoffer.infobox.BuyOfferInfoboxVariant
import pl.jalralin.moje.network.model.buyoffer.variant.BuyOfferVariantApi

class BuyOfferVariantsViewModel(
    private val createBuyOfferVariantsUseCase: BuyOfferVariantMapper,
    dispatcher: CoroutinesDispatcherProvider
) : BaseViewModel(dispatcher) {

    private val _uiState = MutableStateFlow<Resource<Unit>>(Resource.Loading)
    val uiState: StateFlow<Resource<Unit>> = _uiState

    private val _variants = MutableStateFlow<List<BuyOfferVariantPageItem>>(emptyList())
    val variants: StateFlow<List<BuyOfferVariantPageItem>> = _variants

    private val _paymentType = MutableStateFlow<PaymentType?>(null)
    val selectedPaymentType: StateFlow<PaymentType?> = _paymentType

    fun loadVariants(
        regularProductVariants: List<BuyOfferVariantApi>?,
        subscriptions: List<BuyOfferInfoboxVariant>?,
        initialPaymentType: PaymentType?
    ) = launchBackground {
        // Each call resets the status to Loading, even when a list is already shown.
        _uiState.value = Resource.Loading
        // Only the first emission is used, and it is produced on IO. A flow that completes without
        // emitting gives null.
        val successResult = createBuyOfferVariantsUseCase
            .createVariants(regularProductVariants, subscriptions)
            .flowOn(Dispatchers.IO)
            .firstOrNull()

        // A null or empty result is reported as Error, and the previous variants and payment type
        // stay as they were.
        if (successResult.isNullOrEmpty()) {
            _uiState.value = Resource.Error(IllegalStateException())
        } else {
            // The payment type is published only together with a non-empty list.
            _paymentType.value = initialPaymentType
            _variants.value = successResult
            _uiState.value = Resource.Success(Unit)
        }
    }

    fun setPaymentType(type: PaymentType) {
        _paymentType.value = type
    }
}
