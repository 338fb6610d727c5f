/*
 * Shows a list of discounts driven by the view model's state flow, on the home screen with the
 * bottom bar visible. onCreateView inflates the binding. onActivityCreated then sets up the list
 * adapter and the FAQ button, and starts observing viewModel.state. Each state switches the
 * progress bar, list and error view, and loaded discounts go to the adapter sorted. Error states
 * go through handleError, and onResume reports a screen event.
 */
package pl.jalralin.moje.views.discount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import hy.ViewUtils
import logging.AppLogger
import iy.ErrorType
import iy.FlowExtensions
import lq.DiscountFailure
import lq.DiscountState
import lq.DiscountViewState
import ls.FragmentDiscountListBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.R
import pl.jalralin.moje.views.discount.DiscountListState.DiscountStateEmpty
import pl.jalralin.moje.views.discount.DiscountListState.DiscountStateError
import pl.jalralin.moje.views.discount.DiscountListState.DiscountStateLoaded
import pl.jalralin.moje.views.discount.DiscountListState.DiscountStateLoading
import pl.jalralin.moje.views.discount.faq.DiscountFaqFragment
import pl.jalralin.moje.views.home.HomeBaseFragment
import analytics.AnalyticsEvent
import navigation.MenuType
import tr.UriHelper
import analytics.Analytics
import ws.Router
import wy.DiscountAdapter

/**
 * Fragment containing a RecyclerView with a list of discounts.
 */
class DiscountListFragment : HomeBaseFragment() {

    override fun getScreenTitle(): String? = null

    companion object

    private lateinit var binding: FragmentDiscountListBinding

    private val viewModel: DiscountViewModel by viewModel()
    private val router: Router by inject()
    private val tracker: Analytics by inject()

    override fun getTabState(): MenuType = MenuType.BACK_ICONS

    override fun getMenuItemId(): Int? = R.id.desktop

    override fun shouldShowBottomBar(): Boolean? = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Tying the binding to viewLifecycleOwner makes bound data follow the view's lifecycle
        // rather than the fragment's, which can outlive its view.
        binding = FragmentDiscountListBinding.inflate(inflater).apply {
            lifecycleOwner = viewLifecycleOwner
        }

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.recyclerView.apply {
            // The adapter starts empty and the loaded branch casts it back to DiscountAdapter, so
            // replacing it with another adapter type would throw a ClassCastException there.
            // Clicking an item opens its link in an external handler.
            adapter = DiscountAdapter(emptyList()) { link ->
                UriHelper.openUrl(link, requireContext())
            }
            setHasFixedSize(true)
            isFocusable = false
        }

        binding.howToUseDiscount.apply {
            ViewUtils.setOnClick(this) {
                pushFragment(DiscountFaqFragment())
            }
        }

        // Collection is bound to the view lifecycle, so it stops when the view is destroyed. It
        // relies on the binding from onCreateView, which runs before onActivityCreated.
        FlowExtensions.observe(viewModel.state, viewLifecycleOwner) { state ->
            when (state) {
                is DiscountStateLoading -> {
                    binding.progressBar.visibility = View.VISIBLE
                    binding.recyclerView.visibility = View.GONE
                    binding.errorView.visibility = View.GONE
                }
                is DiscountStateLoaded -> {
                    binding.progressBar.visibility = View.GONE
                    val adapter: DiscountAdapter = binding.recyclerView.adapter as DiscountAdapter
                    // The comparator swaps its arguments to sort by discount in descending order.
                    // For example, discounts 10, 30, 20 become 30, 20, 10. Equal discounts keep
                    // their incoming order.
                    val items = state.discounts
                        .sortedWith { discount, anotherDiscount -> compareValues(anotherDiscount.discount, discount.discount) }

                    adapter.setItems(items)
                    binding.errorView.visibility = View.GONE
                    binding.recyclerView.visibility = View.VISIBLE
                }
                is DiscountStateEmpty -> {
                    binding.progressBar.visibility = View.GONE
                    binding.recyclerView.visibility = View.GONE
                    binding.errorView.visibility = View.VISIBLE
                }
                is DiscountStateError,
                is DiscountFailure -> {
                    // Both error kinds share one path. handleError sets the visibilities itself,
                    // so this branch does not.
                    handleError(state)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // The event is sent on every resume, not only when the fragment is first created.
        tracker.track(AnalyticsEvent.Screen("Zniżki dla Ciebie"))
    }

    private fun handleError(error: DiscountViewState) {
        // The visibilities are set before branching, so every error shows the error view, even one
        // that is only logged.
        binding.progressBar.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
        binding.errorView.visibility = View.VISIBLE

        when (error) {
            is DiscountStateError -> {
                when (val errorType = error.errorType) {
                    // Only these two types reach the shared error handler. Any other type is just
                    // logged.
                    ErrorType.INTERNET_ERROR,
                    ErrorType.UNKNOWN_ERROR -> {
                        errorHandler().showError(requireActivity(), error.errorType)
                    }
                    else -> AppLogger.logError("Unknown errorType: $errorType")
                }
            }
            // DiscountState.Unavailable is matched by equality and opens a separate router screen
            // instead of the error handler's message.
            DiscountState.Unavailable -> router.showDiscountUnavailable(requireActivity())
            else -> {
                // Any other error state is only logged as a warning, leaving just the error view
                // visible.
                AppLogger.logWarning("DiscountMainFragment doesn't handle error: $error")
            }
        }
    }
}
