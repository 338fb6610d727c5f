/*
 * A bottom-sheet dialog that loads and shows the installments of one payment plan, whose code
 * comes from the fragment arguments. Two view models work together: one tied to this fragment
 * holds the loading state, and one tied to the host activity supplies the shared plan state each
 * load needs. When the view is created, the sheet is expanded, state collection is started, and
 * then the first load is requested. Each Resource state that arrives swaps the whole Compose
 * content for a loader, the list, or an error view whose retry reloads.
 */
package app.installments

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import app.auto.owners.AutoStateViewModel
import org.koin.android.ext.android.getKoinScope
import viewstate.Resource
import app.ui.bottomsheet.BottomSheetLoaderView as LoaderView
import app.theme.ContentPaddings
import app.theme.Dimens
import ui.errorview.ErrorSmall
import windowinfo.rememberWindowInfo
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.expandBottomSheet
import app.ui.ext.launchRepeatOnViewStarted
import app.ui.list.ListContent
import theme.ThemeSurface
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import pl.jalralin.moje.ui.compose.R
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBinding

@OptIn(KoinInternalApi::class)
class InstallmentsFragment : BottomSheetDialogFragment(R.layout.fragment_compose_view) {

    private val binding by FragmentViewBindingDelegate(FragmentComposeViewBinding::class.java, this)

    /**
     * Resolved against this fragment's own viewModelStore, so it lives only as long as the sheet;
     * the lazy has no synchronization, so it must only be read from one thread.
     */
    private val installmentsViewModel: AutoPaymentPlanViewModel by lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel(
            AutoPaymentPlanViewModel::class,
            viewModelStore,
            extras = defaultViewModelCreationExtras,
            qualifier = null,
            scope = getKoinScope(),
            parameters = null,
        )
    }

    /**
     * Resolved against the activity's store, so the same instance is shared with anything else
     * using that activity and outlives this sheet.
     */
    private val paymentPlanViewModel: AutoStateViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val owner: ViewModelStoreOwner = requireActivity()
        val viewModelStore = owner.viewModelStore
        // Prefer the activity's creation extras, fall back to the fragment's own
        val extras = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: defaultViewModelCreationExtras
        resolveViewModel(
            AutoStateViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = null,
            scope = getKoinScope(),
            parameters = null,
        )
    }

    /**
     * This is null when the fragment was built without newInstance; the null is passed on
     * unchanged to loadPaymentPlan.
     */
    private val planCode by lazy { arguments?.getString(PAYMENT_PLAN_CODE_EXTRA_KEY) }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        expandBottomSheet()
        // Collection is set up before the first load is requested.
        observeViewStates()
        loadInstallments()
    }

    private fun observeViewStates() {
        launchRepeatOnViewStarted {
            // Each emission rebuilds the screen from scratch, so the last state received decides
            // what is shown.
            installmentsViewModel.state.collect { state ->
                when (state) {
                    is Resource.Loading -> setViewContent { RenderLoaderContent() }

                    is Resource.Success -> setViewContent {
                        @Suppress("UNCHECKED_CAST")
                        RenderSuccessContent(state.data as List<InstallmentCenterItem>)
                    }

                    is Resource.Error -> setViewContent { RenderErrorContent() }
                }
            }
        }
    }

    private fun setViewContent(viewContent: @Composable () -> Unit) {
        // Calling setContent again replaces the previous composition, and every state is wrapped
        // in the same themed surface with default paddings.
        binding.composeView.setContent {
            ThemeSurface(paddings = ContentPaddings.default) {
                viewContent()
            }
        }
    }

    @Composable
    private fun RenderErrorContent() {
        val windowInfo = rememberWindowInfo()
        // Retry calls loadInstallments again with the same plan code.
        ErrorSmall(
            windowInfo = windowInfo,
            onAction = { loadInstallments() },
            modifier = Modifier.padding(Dimens.screenPadding)
        )
    }

    @Composable
    private fun RenderLoaderContent() = LoaderView()

    @Composable
    private fun RenderSuccessContent(data: List<InstallmentCenterItem>) {
        ListContent(data)
    }

    /**
     * The shared state is fetched from the activity-scoped model on every call, including retries,
     * and is passed together with planCode.
     */
    private fun loadInstallments() =
        installmentsViewModel.loadPaymentPlan(paymentPlanViewModel.getOrCreateState(), planCode)

    companion object {
        private const val PAYMENT_PLAN_CODE_EXTRA_KEY = "PAYMENT_PLAN_CODE_EXTRA_KEY"

        // Storing the code in the arguments lets the fragment framework restore it when the
        // fragment is recreated.
        fun newInstance(planCode: String?) = InstallmentsFragment().apply {
            arguments = Bundle().apply {
                putString(PAYMENT_PLAN_CODE_EXTRA_KEY, planCode)
            }
        }
    }
}
