/*
 * Binds the payment plans view to the PaymentPlanViewModel's flows, collected with lifecycle
 * awareness so the view recomposes when any of them changes. The delayed payment switch and the
 * chosen rate's payment type update both the view model and homeState.paymentPlan, while billing
 * day, installments and next button clicks go to the caller's callbacks unchanged.
 */
package screen

import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import home.HomeState
import paymentplans.ui.AutoPaymentPlansView
import pl.jalralin.moje.core.model.offer.paymentplan.BuyOfferPaymentRate
import pl.jalralin.moje.feature.home.paymentplans.PaymentPlanViewModel
import window.WindowInfo

/**
 * The home purchase's payment plans: the shared plans view over the home view model's state; a
 * chosen plan and the delayed payment go into the home state as the view model takes them.
 */
@Composable
fun HomePaymentPlansScreen(
    viewState: PaymentPlanViewModel,
    windowInfo: WindowInfo,
    homeState: HomeState,
    onRateSelectedForBillingDay: (BuyOfferPaymentRate) -> Unit,
    onRateSelectedForInstallments: (BuyOfferPaymentRate) -> Unit,
    onAddPaymentSchemeClicked: () -> Unit,
) {
    // A rate with no payment type leaves the view model's selection alone but still sets the home
    // state's selectedType to null; otherwise the type is selected together with the switch's
    // current value.
    AutoPaymentPlansView(
        windowInfo = windowInfo,
        paymentRates = viewState.paymentPlans.collectAsStateWithLifecycle().value,
        selectedType = viewState.selectedPaymentType.collectAsStateWithLifecycle().value,
        billingDay = viewState.billingDay.collectAsStateWithLifecycle().value,
        subscriptionAvailable = viewState.subscriptionAvailable.collectAsStateWithLifecycle().value,
        autoRenewEnabled = viewState.switchChecked.collectAsStateWithLifecycle().value,
        nextButtonViewData = viewState.loadingState.collectAsStateWithLifecycle().value,
        onDelayedPaymentChange = {
            viewState.setSwitchChecked(it)
            homeState.paymentPlan.isDelayedPayment = it
        },
        onPaymentRateSelected = { rate ->
            rate.paymentType?.let { viewState.selectPaymentType(it, viewState.switchChecked.value) }
            homeState.paymentPlan = homeState.paymentPlan.copy(selectedType = rate.paymentType)
        },
        onEditBillingDayClick = onRateSelectedForBillingDay,
        onSeeAllInstallmentsClick = onRateSelectedForInstallments,
        onNextButtonClick = onAddPaymentSchemeClicked,
    )
}
