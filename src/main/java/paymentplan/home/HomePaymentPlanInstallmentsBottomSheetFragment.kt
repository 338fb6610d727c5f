/*
 * Shows the installments of one payment plan in a bottom sheet, with the plan picked by a code
 * passed in the fragment arguments. When the view is created, the sheet expands, collection of the
 * view model's state begins, and then the view model is asked to load installments using the
 * activity-scoped home state and that code. Each emitted state replaces the whole Compose content
 * with a list, a loader or an error view. The error view's retry runs the same load again.
 */
package paymentplan.home

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.bottomsheet.BottomSheetLoaderView
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.expandBottomSheet
import app.ui.ext.launchRepeatOnViewStarted
import app.theme.Dimens
import app.theme.ContentPaddings
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import home.HomeStateViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.ui.compose.R
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBinding
import ui.errorview.ErrorSmall
import app.ui.list.ListContent as PaymentPlanInstallmentsList
import pl.jalralin.moje.core.model.offer.paymentplan.BuyOfferPaymentPlanInstallment
import theme.ThemeSurface
import windowinfo.rememberWindowInfo
import viewstate.Resource

class HomePaymentPlanInstallmentsBottomSheetFragment : BottomSheetDialogFragment(R.layout.fragment_compose_view) {

    companion object {
        private const val PAYMENT_PLAN_CODE_EXTRA_KEY = "PAYMENT_PLAN_CODE_EXTRA_KEY"

        /**
         * A null code is stored as it is, and the lazy property below reads it back as null.
         */
        fun newInstance(paymentPlanCode: String?) =
            HomePaymentPlanInstallmentsBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putString(PAYMENT_PLAN_CODE_EXTRA_KEY, paymentPlanCode)
                }
            }
    }

    private val binding by FragmentViewBindingDelegate(FragmentComposeViewBinding::class.java, this)

    private val viewModel by viewModel<PaymentPlanViewModel>()

    // Shared with the hosting activity
    private val homeStateViewModel by activityViewModel<HomeStateViewModel>()

    /**
     * This is read once, on first use, so it sees the arguments set by newInstance. It is null if
     * there are no arguments or no value under the key.
     */
    private val paymentPlanCode by lazy {
        arguments?.getString(PAYMENT_PLAN_CODE_EXTRA_KEY)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
          expandBottomSheet()
           observeViewStates()
           // This runs on every view creation, so a recreated view requests the installments again
           // instead of reusing earlier ones.
           loadPaymentPlan()
    }

    private fun observeViewStates() {
        launchRepeatOnViewStarted {
            viewModel.state.collect { value ->
                when (value) {
                    is Resource.Success -> setViewContent {
                        // The cast is unchecked, so the element type is not verified at this
                        // point.
                        @Suppress("UNCHECKED_CAST")
                        SuccessContent(list = value.data as List<BuyOfferPaymentPlanInstallment>)
                    }
                    is Resource.Loading -> setViewContent {
                        LoaderContent()
                    }
                    is Resource.Error -> setViewContent {
                        ErrorContent()
                    }
                }
            }
        }
    }

    private fun setViewContent(content: @Composable () -> Unit) {
        // Each call discards the previous composition and wraps the new content in the themed
        // surface with large paddings.
        binding.composeView.setContent {
            ThemeSurface(paddings = ContentPaddings.largePadding) {
                content()
            }
        }
    }

    @Composable
    private fun ErrorContent() {
        ErrorSmall(
            windowInfo = rememberWindowInfo(),
            onAction = { loadPaymentPlan() },
            modifier = Modifier.padding(Dimens.largePadding)
        )
    }

    @Composable
    private fun LoaderContent() {
        BottomSheetLoaderView()
    }

    @Composable
    private fun SuccessContent(list: List<BuyOfferPaymentPlanInstallment>) {
        PaymentPlanInstallmentsList(items = list)
    }

    private fun loadPaymentPlan() {
        viewModel.loadInstallments(homeStateViewModel.homeState, paymentPlanCode)
    }
}
