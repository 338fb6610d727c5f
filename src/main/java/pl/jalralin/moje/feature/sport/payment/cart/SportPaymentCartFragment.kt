/*
 * Shows a cart of sport subscriptions to pay for, using arguments read from the hosting activity's
 * intent, and hands the chosen ones to a payment screen. onViewCreated checks the arguments,
 * observes the view model's Resource state, builds the list adapter and then restores the saved
 * list or asks the view model to load it. A successful load with exactly one item goes straight to
 * payment; otherwise the list is shown, and each checkbox change recomputes the total and the
 * confirm button's state. The adapter's items are both the on-screen selection and what gets saved
 * in the instance state.
 */
package pl.jalralin.moje.feature.sport.payment.cart

import app.arguments.SportPaymentArguments
import ui.dialog.DialogHelper
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.setOnClick
import app.util3.observeNotNull
import app.navigation2.NavLayoutFragment
import app.intent.ActivityNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.core.state.SimpleState
import pl.jalralin.moje.feature.sport.R
import pl.jalralin.moje.feature.sport.databinding.FragmentSportPaymentCartBinding
import pl.jalralin.moje.ui.standard.recyclerview.RendererAdapter
import sport.payment.subscription.SportPaymentSubscriptionListItem
import sport.payment.subscription.PaymentSubscriptionRenderer
import viewstate.Resource
import viewstate.isLoading
import app.subscriptions.SubscriptionsViewModel
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View

class SportPaymentCartFragment : NavLayoutFragment(R.layout.fragment_sport_payment_cart) {

    private val viewModel by viewModel<SubscriptionsViewModel>()

    /**
     * Assigned only when the arguments are valid, so observeViewModel and restoreState, which read
     * it, must run after the assignment.
     */
    private lateinit var initialArguments: SportPaymentArguments
    private val errorHandler by inject<DialogHelper>()
    private val paymentNavigator by inject<ActivityNavigator>()
    private val binding by FragmentViewBindingDelegate(FragmentSportPaymentCartBinding::class.java, this)

    /**
     * Created in setupViews and cleared in onDestroyView so it does not outlive the view it is
     * attached to.
     */
    private var adapter: RendererAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // From API 33 the typed overload is used; on older versions the extra is cast instead. A
        // missing extra or one of another type gives null.
        val paymentArguments = activity?.intent?.let { intent ->
            if (Build.VERSION.SDK_INT >= 33) {
                intent.getParcelableExtra(ARG, SportPaymentArguments::class.java)
            } else {
                intent.getParcelableExtra<Parcelable>(ARG) as? SportPaymentArguments
            }
        }

        // An empty subscription list is handled the same way as missing arguments: an error dialog
        // whose callback calls popOrFinish.
        if (paymentArguments != null && paymentArguments.subscriptions.isNotEmpty()) {
            initialArguments = paymentArguments

            updateTitle(getString(R.string.ubezpieczenie_anuluj_polisy_button_title))

            observeViewModel()
            setupViews()
            // Runs after observeViewModel and setupViews so that a posted Success reaches a
            // registered observer and finds the adapter already created.
            restoreState(savedInstanceState)
        } else {
            errorHandler.showErrorDialog(context) { popOrFinish() }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves every subscription item in the adapter, not only those to pay, as returned by
        // getSelectedItems.
        outState.putParcelableArrayList(LIST_SAVED_STATE_EXTRA, ArrayList(getSelectedItems()))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
    }

    private fun observeViewModel() {
        viewModel.getState().observeNotNull(viewLifecycleOwner) { state ->
            when (state) {
                is Resource.Loading -> showLoading()
                is Resource.Error -> showError {
                    // Retry repeats the original request with the same subscriptions and isRenew
                    // flag.
                    viewModel.refreshSubscriptions(subscriptions = initialArguments.subscriptions, isRenew = initialArguments.isRenew)
                }
                is Resource.Success -> handleResponse(state.data)
            }
        }
    }

    private fun restoreState(savedInstanceState: Bundle?) {
        // If a load is already in progress, nothing is restored or requested again; the observer
        // will receive that load's result.
        if (!viewModel.getState().value.isLoading()) {
            val bundledList = savedInstanceState?.let { bundle ->
                if (Build.VERSION.SDK_INT >= 33) {
                    bundle.getParcelableArrayList(LIST_SAVED_STATE_EXTRA, SportPaymentSubscriptionListItem::class.java)
                } else {
                    bundle.getParcelableArrayList<SportPaymentSubscriptionListItem>(LIST_SAVED_STATE_EXTRA)
                }
            }

            if (!bundledList.isNullOrEmpty()) {
                // postValue delivers the value later on the main thread, and the observer then
                // shows the saved list without a new request.
                viewModel.getState().postValue(Resource.Success(bundledList))
            } else viewModel.refreshSubscriptions(subscriptions = initialArguments.subscriptions, isRenew = initialArguments.isRenew)
        }
    }

    private fun handleResponse(subscriptions: List<SportPaymentSubscriptionListItem>) {
        // With exactly one item the list is skipped and payment starts directly. Zero items or two
        // or more show the list; with zero items the confirm button stays disabled.
        if (subscriptions.size == 1) showSubscriptions(subscriptions)
        else showContent(subscriptions)
    }

    private fun showSubscriptions(subscriptions: List<SportPaymentSubscriptionListItem>) {
        showLoading()
        // Any state other than Success shows the error view, whose retry repeats this same call.
        viewModel.subscriptionsLiveData(subscriptions).observeNotNull(viewLifecycleOwner) { state ->
            if (state is SimpleState.Success) {
                startPayment(state.data)
            } else {
                showError { showSubscriptions(subscriptions) }
            }
        }
    }

    private fun showContent(subscriptions: List<SportPaymentSubscriptionListItem>) {
        adapter?.updateList(subscriptions)
        // Recomputes the total and the button state for the replaced list.
        handleSelectionChange()
        binding.subscriptionContentView.visibility = View.VISIBLE
        binding.subscriptionsErrorView.hide()
        binding.subscriptionsProgressView.visibility = View.GONE
    }

    private fun showLoading() {
        binding.subscriptionsProgressView.titleText = getString(R.string.screen_sport_card_processing_label)
        binding.subscriptionsProgressView.bgColorRes = R.color.background
        binding.subscriptionsProgressView.visibility = View.VISIBLE
        binding.subscriptionsErrorView.hide()
        binding.subscriptionContentView.visibility = View.GONE
    }

    private fun showError(errorRefreshAction: () -> Unit) {
        binding.subscriptionsErrorView.reset()
        binding.subscriptionsErrorView.setOnRetry(errorRefreshAction)
        binding.subscriptionsErrorView.visibility = View.VISIBLE
        binding.subscriptionsProgressView.visibility = View.GONE
        binding.subscriptionContentView.visibility = View.GONE
    }

    private fun setupViews() {
        adapter = createAdapter()
        binding.itemList.adapter = adapter

        binding.confirmButton.setOnClick { submitPayment() }
    }

    private fun handleSelectionChange() {
        val subscriptions = getSubscriptionsToPay()
        val summaryDetails = viewModel.fetchSubscriptionsFlow(subscriptions)

        binding.titleText.setText(summaryDetails.valueFormatted)
        binding.confirmButton.isEnabled = subscriptions.isNotEmpty()
    }

    private fun createAdapter() = RendererAdapter().apply {
        // The renderer receives handleSelectionChange as a callback, so toggling an item refreshes
        // the total and the button.
        registerRenderer(PaymentSubscriptionRenderer(requireContext(), ::handleSelectionChange))
    }

    // Items that cannot be unchecked are always paid for
    private fun getSubscriptionsToPay() = getSelectedItems().filter {
        // Example: A is checkable and checked, B is checkable and unchecked, C is not checkable;
        // the result is A and C.
        it.isCheckable && it.isChecked || !it.isCheckable
    }

    /**
     * Returns all subscription items, checked or not, or an empty list when the adapter is null.
     */
    private fun getSelectedItems() =
        adapter?.items?.mapNotNull { if (it is SportPaymentSubscriptionListItem) it else null } ?: emptyList()

    private fun submitPayment() {
        enterImmersiveMode()
        binding.confirmButton.showLoading()

        // The state is exited and the button re-enabled on any emitted state. A failure shows a
        // retry dialog, so the list stays on screen.
        viewModel.subscriptionsLiveData(getSubscriptionsToPay()).observeNotNull(viewLifecycleOwner) { state ->
            exitImmersiveMode()
            binding.confirmButton.showEnabled()

            when (state) {
                is SimpleState.Success -> startPayment(state.data)
                else -> errorHandler.showRetryDialog(context)
            }
        }
    }

    private fun startPayment(transactionId: String) {
        // The transaction id comes from the view model's Success state and is passed along with
        // the hosting activity.
        paymentNavigator.openPayment(activity, transactionId)
    }

    companion object {
        /**
         * The launching code must put the arguments under this same extra key.
         */
        private const val ARG = "sport_payment_arguments"
        private const val LIST_SAVED_STATE_EXTRA = "list_saved_state_extra"
    }
}
