package paymentplans.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.pluralStringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import button.ButtonPrimary
import button.NextButtonState

import app.ui.card.AppCard

import app.checkbox.CheckBoxWithTextAndInfoIcon

import payment.PaymentType

import pl.jalralin.moje.core.model.offer.paymentplan.BuyOfferPaymentRate
import pl.jalralin.moje.feature.auto.paymentplans.PaymentPlanViewModel

import paymentplans.BuyOfferPaymentPlanCardView as PaymentPlanCard

import resources.R

import scrollbar.verticalScrollbar

import app.auto.owners.AutoSavedState

import app.theme.AppColors
import theme.AppDimens
import app.theme.AppTypography

import window.WindowInfo

/**
 * Composable function to display the automatic payment plans screen.
 * @param viewModel The ViewModel managing the data.
 * @param windowInfo The window information.
 * @param savedState The saved state holding the chosen payment plan.
 */
@Composable
fun AutoPaymentPlansView(
    viewModel: PaymentPlanViewModel,
    windowInfo: WindowInfo,
    savedState: AutoSavedState,
    onEditBillingDayClick: (BuyOfferPaymentRate) -> Unit,
    onSeeAllInstallmentsClick: (BuyOfferPaymentRate) -> Unit,
    onNextButtonClick: () -> Unit
) {
    // Delegates to the stateless overload. Each flow is collected with the lifecycle, so
    // collection pauses while the screen is below the started state.
    AutoPaymentPlansView(
        windowInfo = windowInfo,
        paymentRates = viewModel.getPaymentRates().collectAsStateWithLifecycle().value,
        selectedType = viewModel.getSelectedPaymentType().collectAsStateWithLifecycle().value,
        billingDay = viewModel.getBillingDay().collectAsStateWithLifecycle().value,
        subscriptionAvailable = viewModel.getSubscriptionAvailable().collectAsStateWithLifecycle().value,
        autoRenewEnabled = viewModel.getAutoRenewEnabled().collectAsStateWithLifecycle().value,
        nextButtonViewData = viewModel.getLoadingState().collectAsStateWithLifecycle().value,
        onDelayedPaymentChange = { isSelected ->
            savedState.paymentPlan.delayedPayment = isSelected
            viewModel.setAutoRenewEnabled(isSelected)
        },
        onPaymentRateSelected = { paymentRate ->
            savedState.setPaymentPlanPaymentType(paymentRate.paymentType)
            // Re-select the stored payment type together with the stored delayed payment choice
            val selectedType = savedState.paymentPlan.selectedType
            if (selectedType != null) {
                // The type is read back from saved state rather than taken from the tapped rate,
                // so the view model gets exactly what was stored. A missing delayed-payment choice
                // counts as false, and nothing is selected when no type is stored.
                viewModel.setPaymentTypeAndAutoRenew(selectedType, savedState.paymentPlan.delayedPayment ?: false)
            }
        },
        onEditBillingDayClick = onEditBillingDayClick,
        onSeeAllInstallmentsClick = onSeeAllInstallmentsClick,
        onNextButtonClick = onNextButtonClick
    )
}

/**
 * Composable function to display the automatic payment plans screen.
 * @param windowInfo The window information.
 * @param paymentRates List of available payment rates.
 * @param selectedType The currently selected payment type.
 * @param billingDay Day of the month for processing payments.
 * @param nextButtonViewData View data for the next button.
 * @param onDelayedPaymentChange Callback invoked when delayed payment option changes.
 * @param onPaymentRateSelected Callback invoked when a payment rate is selected.
 * @param onNextButtonClick Callback invoked when the next button is clicked.
 */
@Composable
fun AutoPaymentPlansView(
    windowInfo: WindowInfo,
    paymentRates: List<BuyOfferPaymentRate>,
    selectedType: PaymentType,
    billingDay: Int,
    subscriptionAvailable: Boolean,
    autoRenewEnabled: Boolean,
    nextButtonViewData: NextButtonState,
    onDelayedPaymentChange: (Boolean) -> Unit,
    onPaymentRateSelected: (BuyOfferPaymentRate) -> Unit,
    onEditBillingDayClick: (BuyOfferPaymentRate) -> Unit,
    onSeeAllInstallmentsClick: (BuyOfferPaymentRate) -> Unit,
    onNextButtonClick: () -> Unit
) {
    val scrollableModifier = Modifier
        .fillMaxSize()
        .background(
            color = AppColors.screenBackground(),
        )

    ConstraintLayout(
        modifier = scrollableModifier
    ) {
        val (scrollableContent, nextButton) = createRefs()

        // Scrollable main content, filling the space above the next button
        ScrollableContentView(
            paymentRates = paymentRates,
            selectedType = selectedType,
            billingDay = billingDay,
            subscriptionAvailable = subscriptionAvailable,
            autoRenewEnabled = autoRenewEnabled,
            onDelayedPaymentChange = onDelayedPaymentChange,
            onPaymentRateSelected = onPaymentRateSelected,
            onEditBillingDayClick = onEditBillingDayClick,
            onSeeAllInstallmentsClick = onSeeAllInstallmentsClick,
            modifier = Modifier
                .constrainAs(scrollableContent) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // Ending the content at the button's top keeps the scroll area out from under
                    // the button, so the last item stays reachable.
                    bottom.linkTo(nextButton.top)
                    width = Dimension.fillToConstraints
                    // fillToConstraints sizes the content to the space between the top and the
                    // button, so the column scrolls within that height.
                    height = Dimension.fillToConstraints
                }
        )

        // Next button pinned to the bottom
        ButtonPrimary(
            windowInfo,
            Modifier
                .fillMaxWidth()
                .padding(AppDimens.contentPadding())
                .constrainAs(nextButton) {
                    // Only the bottom edge is tied to the parent, so the button keeps its own
                    // height and sits at the bottom however long the list is.
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .testTag("AutoPaymentPlansView_NEXT_BUTTON"),
            nextButtonViewData,
            onClick = onNextButtonClick
        )
    }
}

/**
 * Composable function to display the scrollable content.
 * @param paymentRates List of available payment rates.
 * @param selectedType The currently selected payment type.
 * @param billingDay Day of the month for processing payments.
 * @param autoRenewEnabled Checked state of the delayed payment checkbox.
 * @param onDelayedPaymentChange Callback invoked when delayed payment option changes.
 * @param onPaymentRateSelected Callback invoked when a payment rate is selected.
 * @param modifier Modifier for styling.
 */
@Composable
private fun ScrollableContentView(
    paymentRates: List<BuyOfferPaymentRate>,
    selectedType: PaymentType,
    billingDay: Int,
    subscriptionAvailable: Boolean,
    autoRenewEnabled: Boolean,
    onDelayedPaymentChange: (Boolean) -> Unit,
    onPaymentRateSelected: (BuyOfferPaymentRate) -> Unit,
    onEditBillingDayClick: (BuyOfferPaymentRate) -> Unit,
    onSeeAllInstallmentsClick: (BuyOfferPaymentRate) -> Unit,
    modifier: Modifier = Modifier
) {
    // Remembered across recompositions, so the scroll position survives state updates such as
    // selecting a rate.
    val scrollState = rememberScrollState()

    // The scrollbar reads the same scrollState as verticalScroll, so it follows the scroll
    // position.
    Column(
        modifier = modifier
            .verticalScrollbar(scrollState)
            .verticalScroll(
                state = scrollState,
            ),
    ) {
        // Spacing at the top of the content
        Spacer(
            modifier = Modifier.height(AppDimens.contentPadding()),
        )

        // Payment rates list
        paymentRates.forEachIndexed { index, rate ->
            val isSelected = rate.paymentType == selectedType
            // Every card gets the same test tag, so tests tell cards apart by position.
            val paymentPlanCardModifier = Modifier
                .padding(
                    horizontal = AppDimens.contentPadding(),
                )
                .testTag("AutoPaymentPlansView_PAYMENT_PLAN_CARD")

            // isSelected is true for every rate whose type equals selectedType.
            PaymentPlanCard(
                paymentRate = rate,
                billingDay = billingDay,
                isEditBillingDayButtonVisible = subscriptionAvailable,
                isActive = isSelected,
                onPaymentRateSelect = onPaymentRateSelected,
                onEditBillingDayClick = onEditBillingDayClick,
                onSeeAllInstallmentsClick = onSeeAllInstallmentsClick,
                modifier = paymentPlanCardModifier
            )

            // Add spacing between rates (except after the last one)
            if (index < paymentRates.size - 1) {
                // Goes only between cards. Three rates give two spacers, and one or zero rates
                // give none.
                Spacer(
                    modifier = Modifier.height(AppDimens.itemSpacing()),
                )
            }
        }

        // Delayed payment checkbox card, shown only when the selected rate allows postponing
        val selectedRate = paymentRates.find { it.paymentType == selectedType }
        // Zero when no rate matches the selected type. This hides the card below and keeps the
        // plural count non-null.
        val postponedPaymentDays = selectedRate?.postponedPaymentDays ?: 0

        // Shown only for a matching rate that postpones by at least one day. An empty rate list
        // therefore never shows the card.
        AnimatedVisibility(
            visible = selectedRate != null && postponedPaymentDays > 0,
        ) {
            // The spacer and card are grouped so they appear and disappear together. The gap above
            // the card never shows on its own.
            Column {
                Spacer(
                    modifier = Modifier.height(AppDimens.itemSpacing()),
                )

                AppCard(
                    modifier = Modifier
                        .padding(
                            horizontal = AppDimens.contentPadding(),
                        )
                        .testTag("AutoPaymentPlansView_DELAYED_PAYMENT_CARD"),
                ) {
                    // The count is passed twice: once to pick the plural form and once as the
                    // number shown, e.g. 14 picks the form for 14 and prints 14.
                    val checkBoxLabel = pluralStringResource(
                        R.plurals.delayed_payment_days,
                        postponedPaymentDays,
                        postponedPaymentDays
                    )

                    val textStyle = AppTypography.body()
                    // The checked state comes from autoRenewEnabled, and every toggle is passed
                    // straight to onDelayedPaymentChange.
                    CheckBoxWithTextAndInfoIcon(
                        checkBoxLabel,
                        autoRenewEnabled,
                        onDelayedPaymentChange,
                        Modifier.testTag("AutoPaymentPlansView_DELAYED_PAYMENT_CHECK_BOX"),
                        textStyle
                    )
                }
            }
        }

        // Spacing at the bottom of the content
        Spacer(
            modifier = Modifier.height(AppDimens.contentPadding()),
        )
    }
}
