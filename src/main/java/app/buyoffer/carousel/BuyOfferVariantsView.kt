/*
 * Shows buy-offer variants as a horizontal pager, with an optional two-sided segmented button
 * above it that chooses between subscription and single payment. The first overload collects the
 * variants and the selected payment type from BuyOfferVariantsViewModel and passes them to the
 * second. It wraps the payment callback so that the view model is updated before the caller is
 * told. The second overload keeps the chosen side in saveable local state and gives the matching
 * PaymentType to each page it draws.
 */
package app.buyoffer.carousel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.buyoffer.carousel2.BuyOfferVariantPageView
import app.resources.R
import app.theme.AppColors
import app.theme.Dimens
import kn.horizontalPager
import app.ui.model.SegmentSide
import app.ui.segmentedbutton.SegmentedButton
import app.util3.indexOfFirstOrNull
import window.WindowInfo
import buyoffer2.BuyOfferVariantPageItem
import payment.PaymentType

@Composable
fun BuyOfferVariantsView(
    windowInfo: WindowInfo,
    viewModel: BuyOfferVariantsViewModel,
    iconResId: Int?,
    noSubscriptionIconResId: Int?,
    isButtonEnabled: Boolean,
    isButtonLoading: Boolean,
    onPaymentTypeChange: (PaymentType) -> Unit,
    onCoverageHeaderClick: (BuyOfferVariantPageItem) -> Unit,
    onDetailedCoverageInfoIconClickListener: (String, String) -> Unit,
    onCustomizeButtonClick: (BuyOfferVariantPageItem) -> Unit,
    onChooseButtonClick: (BuyOfferVariantPageItem) -> Unit,
    onOfferEditButtonClick: (BuyOfferVariantPageItem) -> Unit,
) {
    // Both flows are collected with the lifecycle-aware collector, so new values reach the UI only
    // while the lifecycle is at least STARTED.
    val variants by viewModel.variants.collectAsStateWithLifecycle()
    val selectedPaymentType by viewModel.selectedPaymentType.collectAsStateWithLifecycle()
    // The view model is updated before the caller's callback runs. That update changes the
    // collected selectedPaymentType, which re-keys the saved side in the stateless overload to the
    // side the user just picked.
    BuyOfferVariantsView(
        windowInfo = windowInfo,
        variants = variants,
        selectedPaymentType = selectedPaymentType,
        iconResId = iconResId,
        noSubscriptionIconResId = noSubscriptionIconResId,
        isButtonEnabled = isButtonEnabled,
        isButtonLoading = isButtonLoading,
        onPaymentTypeChange = { paymentType ->
            viewModel.setPaymentType(paymentType)
            onPaymentTypeChange(paymentType)
        },
        onCoverageHeaderClick = onCoverageHeaderClick,
        onDetailedCoverageInfoIconClickListener = onDetailedCoverageInfoIconClickListener,
        onCustomizeButtonClick = onCustomizeButtonClick,
        onChooseButtonClick = onChooseButtonClick,
        onOfferEditButtonClick = onOfferEditButtonClick
    )
}

/**
 * This overload takes plain values, so it can be driven without a view model. Each payment change
 * it makes is passed out through onPaymentTypeChange; it never writes selectedPaymentType itself.
 */
@Composable
fun BuyOfferVariantsView(
    windowInfo: WindowInfo,
    variants: List<BuyOfferVariantPageItem>,
    selectedPaymentType: PaymentType?,
    iconResId: Int?,
    noSubscriptionIconResId: Int?,
    isButtonEnabled: Boolean,
    isButtonLoading: Boolean,
    onPaymentTypeChange: (PaymentType) -> Unit,
    onCoverageHeaderClick: (BuyOfferVariantPageItem) -> Unit,
    onDetailedCoverageInfoIconClickListener: (String, String) -> Unit,
    onCustomizeButtonClick: (BuyOfferVariantPageItem) -> Unit,
    onChooseButtonClick: (BuyOfferVariantPageItem) -> Unit,
    onOfferEditButtonClick: (BuyOfferVariantPageItem) -> Unit,
) {
    // The start value is kept across recomposition and recreation, and is computed again whenever
    // selectedPaymentType changes. A null type starts on RIGHT, the same
    // side as SINGLE.
    var selectedPaymentChoice by rememberSaveable(selectedPaymentType) {
        mutableStateOf(
            if (selectedPaymentType == PaymentType.SUBSCRIPTION) SegmentSide.LEFT else SegmentSide.RIGHT
        )
    }

    Column(
        modifier = Modifier.background(color = AppColors.primaryVariantColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With a null type the segmented button is hidden, but the pages still receive SINGLE
        // because the saved side starts on RIGHT.
        if (selectedPaymentType != null) {
            // The first label belongs to LEFT and maps to SUBSCRIPTION; the second belongs to
            // RIGHT and maps to SINGLE. The local side is set before the callback, so the pages
            // switch even if the caller does nothing.
            SegmentedButton(
                modifier = Modifier
                    .padding(horizontal = Dimens.segmentedButtonHorizontalPadding)
                    .testTag("BuyOfferVariantsView_SEGMENTED_BUTTON"),
                labels = Pair(
                    stringResource(R.string.seoffer_recurrent),
                    stringResource(R.string.seoffer_single)
                ),
                windowInfo = windowInfo,
                selectedOption = selectedPaymentChoice,
                onSelectedOptionChange = { choice ->
                    selectedPaymentChoice = choice
                    val paymentType =
                        if (choice == SegmentSide.LEFT) PaymentType.SUBSCRIPTION else PaymentType.SINGLE
                    onPaymentTypeChange(paymentType)
                },
            )
        }

        // An empty list gives zero pages, while initialPage still falls back to 0.
        val pageCount = variants.size
        // Start at the first selected variant, else at the first recommended one.
        val initialPage = run {
            // For example, with [A recommended, B selected, C], isSelected matches B and the start
            // page is 1. With no selected variant and C recommended, it is 2. With neither flag
            // set anywhere, it is 0.
            val subscriptionIndex =
                variants.indexOfFirstOrNull { variant -> variant.isSelected }
            // The recommended lookup runs only when no variant is selected, so a selected variant
            // always wins.
            val singleIndex =
                if (subscriptionIndex == null) {
                    variants.indexOfFirstOrNull { variant -> variant.isRecommended }
                } else {
                    null
                }
            when {
                subscriptionIndex != null -> subscriptionIndex
                singleIndex != null -> singleIndex
                else -> 0
            }
        }

        horizontalPager(
            windowInfo = windowInfo,
            pageCount = pageCount,
            modifier = Modifier.testTag("BuyOfferVariantsView_HORIZONTAL_PAGER"),
            initialPage = initialPage,
        ) { page, _ ->
            val item = variants[page]
            // The type comes from the local side rather than from selectedPaymentType. A tap on
            // the segmented button therefore reaches every page in the same recomposition.
            val paymentType =
                when (selectedPaymentChoice) {
                    SegmentSide.LEFT -> {
                        PaymentType.SUBSCRIPTION
                    }

                    else -> {
                        PaymentType.SINGLE
                    }
                }
            // The back action forces the RIGHT side and reports SINGLE, whatever side was shown
            // before.
            BuyOfferVariantPageView(
                windowInfo = windowInfo,
                item = item,
                variantsPaymentType = paymentType,
                iconResId = iconResId,
                noSubscriptionIconResId = noSubscriptionIconResId,
                isEnabled = isButtonEnabled,
                isLoading = isButtonLoading,
                onBackButtonClick = {
                    selectedPaymentChoice = SegmentSide.RIGHT
                    onPaymentTypeChange(PaymentType.SINGLE)
                },
                onCoverageHeaderClick = onCoverageHeaderClick,
                onDetailedCoverageInfoIconClickListener = onDetailedCoverageInfoIconClickListener,
                onCustomizeButtonClick = onCustomizeButtonClick,
                onChooseButtonClick = onChooseButtonClick,
                onOfferEditButtonClick = onOfferEditButtonClick
            )
        }
    }
}
